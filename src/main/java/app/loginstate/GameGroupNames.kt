package app.loginstate

import fortuna.vegas.android.data.model.FilterData

/**
 * The display name of the game group (category, collection or provider) with this id, looked up
 * in the catalogue caches in the same order as FilterData.createGameCategoryFilter; an unknown id
 * yields an empty string.
 */
fun String.gameGroupName(): String = FilterData.createGameCategoryFilter(this).uiValue
