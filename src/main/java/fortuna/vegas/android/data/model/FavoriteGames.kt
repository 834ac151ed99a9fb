/*
 * Wraps the list of favorite game types as a single favorites record.
 */
package fortuna.vegas.android.data.model

data class FavoriteGames(
    val favoriteGameType: List<FavoriteGameType>
)
