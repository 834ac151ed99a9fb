/*
 * Gson-style response body carrying a list of favorite game entities.
 */
package fortuna.vegas.android.data.model.retrofit.response

import fortuna.vegas.android.data.model.entity.FavoriteGameEntity

data class FavoriteGamesResponse(
    val favoriteGames: List<FavoriteGameEntity>
)
