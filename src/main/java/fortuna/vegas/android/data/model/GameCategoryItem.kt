/*
 * Holds one game category; gameIds, selection, type and count stay mutable after creation.
 */
package fortuna.vegas.android.data.model

import app.config3.FilterType2

data class GameCategoryItem(
    val id: String,
    val name: String,
    val icon: String?,
    val hiddenProd: Boolean,
    var gameIds: List<String>,
    var selected: Boolean = false,
    var type: FilterType2,
    var count: Int? = null
)
