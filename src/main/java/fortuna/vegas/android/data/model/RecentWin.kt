/*
 * Holds one recent win: game code, thumbnail, amount text and name, all nullable.
 */
package fortuna.vegas.android.data.model

data class RecentWin(
    val gameCode: String?,
    val thumbnail: String?,
    var amount: String?,
    val gameName : String?
)
