/*
 * Models a client account snapshot whose balances list is searched by type tag to read or write
 * the casino_gaming and bonus_total amounts. The getters return 0.0 when no entry has the tag, and
 * the string variants only format those doubles.
 */
package app.client

data class ClientData(
    val clientID: Int,
    val username: String,
    val clientNumber: String?,
    val stateID: Int,
    val firstname: String,
    val lastname: String,
    val email: String,
    val currency: String,
    val consentStatus: String?,
    val accountBusinessPhase: String,
    val userId: String?,
    val balances: List<Balance>,
    val points: Double,
    val withdrawableBalance: Balance?,
    val ageVerificationStatus: String?
) {


    fun getBalance(): Double {
        // find returns the first match, so with duplicate casino_gaming entries any later ones are
        // ignored.
        return balances.find { it.type == "casino_gaming" }?.amount ?: 0.0
    }

    fun setBalance(amount: Double) {
        // Changes the first matching Balance object itself, so every holder of that list sees the
        // new amount; with no match nothing happens.
        balances.find { it.type == "casino_gaming" }?.amount = amount
    }

    fun getBalanceAmount(): String {
        return getBalance().toString()
    }

    // Helper function to get bonus from balances
    fun getBonus(): Double {
        return balances.find { it.type == "bonus_total" }?.amount ?: 0.0
    }

    fun getBonusAmount(): String {
        return getBonus().toString()

    }

    override fun toString(): String {
        return "ClientDataBridge(clientID=$clientID, username=$username, " +
                "clientNumber=$clientNumber, stateID=$stateID, " +
                "firstname=$firstname, lastname=$lastname, email=$email, " +
                "currency=$currency, consentStatus=$consentStatus, " +
                "accountBusinessPhase=$accountBusinessPhase, userId=$userId, " +
                "balances=$balances, points=$points, " +
                "withdrawableBalance=$withdrawableBalance, " +
                "ageVerificationStatus=$ageVerificationStatus)"
    }
}
