/*
 * Category title, game count, optional height and icon; only adapterInfo can be reassigned.
 */
package app.ui

import fortuna.vegas.android.data.model.GamesAdapterInfo

data class GameCategoryUI(
    val rootHeight: Int?,
    val title: String,
    val gamesSize: Int,
    var adapterInfo: GamesAdapterInfo,
    val iconBytes:String?
) {
}
