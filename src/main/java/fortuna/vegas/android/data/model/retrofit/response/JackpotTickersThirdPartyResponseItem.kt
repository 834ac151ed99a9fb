/*
 * Holds one jackpot ticker response item and turns it into a JackpotTicker.
 */
package fortuna.vegas.android.data.model.retrofit.response

import fortuna.vegas.android.data.model.JackpotTicker

data class JackpotTickersThirdPartyResponseItem(
    var amount: Double,
    val country: String,
    val game: String,
    val highest: Boolean,
    val name: String,
    val provider: String,
    val updated: Long
) {
    fun toLocalTicker(bonusLeft: Double, gameName: String? = null): JackpotTicker {
        // A non-null gameName replaces name, so a null gameName keeps the item's own name; amount
        // and provider pass through.
        return JackpotTicker(gameName ?: name, provider, amount, bonusLeft)
    }
}
