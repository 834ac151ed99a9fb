/*
 * Holds a client's account profile and money balances, with Gson names for the JSON keys. Every
 * money figure is read from the balances list by matching each entry's type string, and the
 * getters return 0.0 or null when no entry matches.
 */
package fortuna.vegas.android.data.model.entity

import app.client.Balance
import com.google.gson.annotations.SerializedName as FieldKey

data class ClientEntity(
    @FieldKey(value = "internalClientId") var clientID: Int,
    @FieldKey(value = "username") var username: String,
    @FieldKey("activeIdToken") var clientNumber: String?,
    @FieldKey("stateID") var stateID: Int,
    @FieldKey("firstname") var firstname: String,
    @FieldKey("lastname") var lastname: String,
    @FieldKey("email") var email: String,
    @FieldKey("currency") var currency: String,
    @FieldKey("consentStatus") var consentStatus: String?,
    @FieldKey("accountBusinessPhase") var accountBusinessPhase: String,
    @FieldKey("userId") var userId: String?,
    @FieldKey("ageVerificationStatus") val ageVerificationStatus: String
) {
    var phone: String? = null
    var mobilePhoneVerified: String? = null
    var firstLoginTimestamp: String? = null
    var expirationDate: String? = null

    var button1: Double? = null
    var button2: Double? = null
    var button3: Double? = null
    var button4: Double? = null

    val balances: List<Balance> = emptyList()

    private val creditLoyalty: Balance?
        get() = balances.firstOrNull {
            it.type.equals("credit_loyalty", ignoreCase = true)
        }

    private val loyaltyCasino: Balance?
        get() = balances.firstOrNull {
            it.type.equals("loyalty_casino", ignoreCase = true)
        }

    var depositCount: Int? = null
    var casinoNickname: String? = null

    /**
     * This is an exact, case-sensitive match on "casino_gaming", unlike the loyalty lookups, which
     * ignore case.
     */
    fun getBalance(): Double = balances.firstOrNull {
        it.type == "casino_gaming"
    }?.amount ?: 0.0

    /**
     * Changes the amount in place on the matching Balance. If there is no such entry, nothing is
     * added and the value is dropped.
     */
    fun setBalance(d: Double) {
        balances.firstOrNull {
            it.type == "casino_gaming"
        }?.let {
            it.amount = d
        }
    }

    fun getBonus() = balances.firstOrNull {
        it.type == "bonus_total"
    }?.amount ?: 0.0

    /**
     * Points are the loyalty_casino amount minus the credit_loyalty amount, so 150.0 and 30.0 give
     * 120.0. Without loyalty_casino the result is 0.0 even when credit_loyalty exists, and a
     * missing credit_loyalty counts as 0.0.
     */
    fun getPoints(): Double {
        val creditLoyaltyBalance = creditLoyalty

        return when (val loyaltyCasinoBalance = loyaltyCasino) {
            null -> 0.0
            else -> Pair(loyaltyCasinoBalance, creditLoyaltyBalance?.amount ?: 0.0).let { pair ->
                pair.first.amount - pair.second
            }
        }
    }

    /**
     * Returns the whole matching Balance entry, or null, not an amount.
     */
    fun getWithdrawableBalance() = balances.firstOrNull {
        it.type.equals("player_withdrawable", ignoreCase = true)
    }

}
