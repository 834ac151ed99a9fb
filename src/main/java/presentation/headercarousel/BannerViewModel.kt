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

class BannerViewModel(
    val identifier: String,
    private val dataPersistence: DataPersistence
): ViewModel() {

    val state = MutableLiveData<Any>()

    var selectedIndex = 0
    var offset = 0f
    private var ids = listOf<String>()
    var banners = listOf<CarouselItem>()
    var contentPosition = MouseButton.Middle
    var isVisible = true

    fun load(ids: List<String> , block: (List<CarouselItem>, MouseButton) -> Unit) {
        this.ids = ids
        launchLoad(block)
    }

    private fun launchLoad(block: (List<CarouselItem>, MouseButton) -> Unit) {
        viewModelScope.launch(Dispatchers.Default) {
            val result = ProductRepository.findProductsByIds(ids)
            banners = result

            // An empty result still replaces banners, but block is never called and
            // contentPosition keeps its previous value.
            if (banners.isEmpty()) return@launch

            // Only the first item sets the position for the whole carousel; if it has none, the
            // current value (initially Middle) is kept.
            result.firstOrNull()?.contentPosition?.let { pos ->
                this@BannerViewModel.contentPosition = pos
            }

            // The load runs on Default, so block is switched to Main before it touches views.
            withContext(Dispatchers.Main){
                block(banners, contentPosition)
            }
        }
    }
}
