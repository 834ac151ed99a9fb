/*
 * Holds a header carousel's state and loads its items by id. setContentItems stores the ids and
 * starts a coroutine on the Default dispatcher. That coroutine fetches the products from
 * ProductRepository, saves them in items, and takes position from the first item's
 * contentPosition. It then passes items and position to the callback on the main thread. The other
 * fields are plain mutable state with no logic here, and setScrollEnabled only assigns canScroll.
 */
package presentation.headercarousel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.catalog.ProductRepository
import fortuna.vegas.android.data.local.sharedpreferences.DataPersistence
import fortuna.vegas.android.data.model.CarouselItem
import fortuna.vegas.android.data.model.MouseButton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class HeaderCarouselViewModel(
    val identifier: String,
    private val dataPersistence: DataPersistence
): ViewModel() {

    val loadingState = MutableLiveData<Boolean?>()

    var currentPosition = 0
    var offset = 0f
    private var ids = listOf<String>()
    var items = listOf<CarouselItem>()
    /**
     * Starts as Middle and is replaced only by a loaded item's non-null contentPosition.
     */
    var position = MouseButton.Middle
    var canScroll = true

    fun setScrollEnabled(enabled: Boolean) {
        canScroll = enabled
    }

    fun setContentItems(ids: List<String> , block: (List<CarouselItem>, MouseButton) -> Unit) {
        this.ids = ids
        launchLoad(block)
    }

    private fun launchLoad(block: (List<CarouselItem>, MouseButton) -> Unit) {
        // items is written from a Default-dispatcher thread, not the main thread.
        viewModelScope.launch(Dispatchers.Default) {
            val result = ProductRepository.findProductsByIds(ids)
            items = result

            // An empty result still replaces items, but block is never called and
            // position keeps its previous value.
            if (items.isEmpty()) return@launch

            // A null contentPosition on the first item leaves position as it was, which is Middle
            // on the first load.
            result.firstOrNull()?.contentPosition?.let { pos ->
                this@HeaderCarouselViewModel.position = pos
            }

            // The callback always runs on the main thread, after items and position are set.
            withContext(Dispatchers.Main){
                block(items, position)
            }
        }
    }
}
