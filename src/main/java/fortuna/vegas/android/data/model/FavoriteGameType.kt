/*
 * Holds one game type string as an entry in a favorites list.
 */
package fortuna.vegas.android.data.model

data class FavoriteGameType(
    val gameType: String
)
