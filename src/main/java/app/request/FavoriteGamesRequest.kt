/*
 * Pairs a FavoriteGames payload with the requestType string sent alongside it.
 */
package app.request

import fortuna.vegas.android.data.model.FavoriteGames

data class FavoriteGamesRequest(
    val favoriteGames: FavoriteGames,
    val requestType: String
)
