/*
 * Callbacks from the category list; both do nothing by default.
 */
package ui.categories

import app.config3.FilterType2

interface CategoryListener {
    fun onSelectionCountChanged(count: Int) {}

    fun onCategoryClick(type: FilterType2, id: String) {}
}
