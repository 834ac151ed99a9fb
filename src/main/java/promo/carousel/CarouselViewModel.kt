/*
 * Keeps the promo ids and the last loaded promo for a banner view. It fetches products on a
 * background dispatcher and hands the first result to a callback on the main thread.
 */
package promo.carousel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.catalog.ProductRepository
import fortuna.vegas.android.data.model.CarouselItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CarouselViewModel : ViewModel() {

    private var promos: List<String> = emptyList()
    var currentPromo: CarouselItem? = null
    private var loadJob: Job? = null

    fun loadPromos(ids: List<String>, block: (CarouselItem?) -> Unit) {
        promos = ids
        launchLoad(block)
    }

    /**
     * Reads the stored ids, so it can reload without new input. It cancels any previous job before
     * starting a new one.
     */
    fun launchLoad(block: (CarouselItem?) -> Unit) {
        loadJob?.cancel()
        loadJob = viewModelScope.launch(Dispatchers.Default) {
            val images = ProductRepository.findProductsByIds(promos)

            withContext(Dispatchers.Main) {
                currentPromo = images.firstOrNull()
                block(currentPromo)
            }
        }
    }
}
