/*
 * Fetches carousel items for a stored id list off the main thread, then picks a random starting
 * item. It hands the items, a one-hot selection list and that index to a callback on the main
 * thread. load replaces the ids, while loadItems reuses them.
 */
package carousel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.catalog.ProductRepository
import fortuna.vegas.android.data.model.CarouselItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CarouselViewModel(val identifier: String) : ViewModel() {

    private var ids: List<String> = emptyList()

    private var items: List<CarouselItem> = emptyList()

    fun load(ids: List<String>, block: (List<CarouselItem>, List<Boolean>, Int) -> Unit) {
        this.ids = ids
        loadItems(block)
    }

    private fun updateSelection(block: (List<CarouselItem>, List<Boolean>, Int) -> Unit) {
        if (items.isNotEmpty()) {
            // With three items and index 1, the selection list is [false, true, false]. An empty
            // result never calls the callback.
            val selectedIndex = (0..items.lastIndex).random()

            val selectionList = List(items.size) {
                it == selectedIndex
            }

            block(
                items,
                selectionList,
                selectedIndex,
            )
        }
    }

    fun loadItems(block: (List<CarouselItem>, List<Boolean>, Int) -> Unit) {
        viewModelScope.launch(Dispatchers.Default) {
            items = ProductRepository.findProductsByIds(ids)

            // Switches back to Main because the callback updates views.
            withContext(Dispatchers.Main) {
                updateSelection(block)
            }
        }
    }
}
