package app.ticker

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.catalog.FavoritesCache
import fortuna.vegas.android.data.model.retrofit.response.WebMessageResponseItem
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

class LiveUpdatesViewModel : ViewModel() {

    /**
     * Replays the latest value, so a collector that subscribes after the init refresh still
     * receives it.
     */
    val events = MutableSharedFlow<List<WebMessageResponseItem>>(replay = 1)

    init {
        refresh()
    }

    fun refresh() {
        viewModelScope.launch {
            val response = FavoritesCache.ids
            events.emit(response)
        }
    }

    fun publish(id: Int) {
        viewModelScope.launch {
            // refresh runs only after selectItem returns, so the emitted ids include this
            // selection.
            FavoritesCache.selectItem(id)
            refresh()
        }
    }
}
