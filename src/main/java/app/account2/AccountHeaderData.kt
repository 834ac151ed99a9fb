package app.account2

/** The player summary sent with a client overview update: names and the formatted amounts. */
data class AccountHeaderData(
    val nickname: String,
    val realPlayerName: String,
    val balance: String,
    val withdrawableAmount: String,
    val bonusPoints: String
)
