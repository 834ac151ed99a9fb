/*
 * Holds a category list and the pixel height needed to show it. Both are loaded once on an IO
 * coroutine and handed to the caller's callback on the main thread.
 */
package app.categories

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.catalog.CategoryRepository
import app.loginstate.dpToPxRounded
import fortuna.vegas.android.data.model.CategoryItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CategoriesViewModel(val identifier: String) : ViewModel() {

    var categories: List<CategoryItem> = emptyList()
    var height = 0.dpToPxRounded()

    fun loadCategories(
        ids: List<String>,
        block: (height: Int?, List<CategoryItem>) -> Unit
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            // Once categories are loaded, later calls do nothing and the callback is not invoked.
            if (categories.isEmpty()) {
                val repository = CategoryRepository
                // If none of the ids match, all known categories are used instead.
                val filtered = repository.findCategoriesByIds(ids).ifEmpty { repository.categories }
                categories = filtered.sortedBy { it.name }

                // Each row adds 24dp, there is one 30dp gap per row plus one extra, and 62dp is
                // added on top. For example, 3 categories give 72 + 120 + 62 = 254dp.
                height = categories.size * 24.dpToPxRounded() +
                        (categories.size + 1) * 30.dpToPxRounded() +
                        62.dpToPxRounded()

                withContext(Dispatchers.Main) {
                    block(height, categories)
                }
            }
        }
    }
}
