/*
 * Holds one recent win: username, amount as text, and game code.
 */
package fortuna.vegas.android.data.model.retrofit.response

data class RecentWinItem(
    val username: String,
    val amount: String,
    val gameCode: String
)
