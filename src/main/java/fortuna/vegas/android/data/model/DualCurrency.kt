/*
 * Carries a two-currency display setting: an enabled flag, the currency codes and an exchange rate
 * kept as text. setupData turns that text into a number and orients the rate from the caller's
 * primary currency, while getExchangeData pairs the raw values with a translated label.
 */
package fortuna.vegas.android.data.model

import app.localization.TranslationStore

data class DualCurrency(
    val enabled: Boolean,
    val currencies: List<String>,
    val exchange: String
) {

    // Accepts a comma as decimal separator; unparsable values become 0.0
    fun String.cleanToDouble(): Double =
        try {
            java.lang.Double.parseDouble(this.replace(',', '.', false))
        } catch (e: Exception) {
            0.0
        }

    /**
     * Needs at least two currencies, and only the first and last are ever read.
     */
    fun dataValid(): Boolean =
        enabled && currencies.size > 1

    /**
     * The block receives the translated "exchange.rate" label, the first and last currency, and
     * the unparsed exchange string, and its return value is passed through.
     */
    fun getExchangeData(block: (String, String, String, String) -> String): String =
        block(
            TranslationStore.instance.translate("exchange.rate"),
            currencies.first(),
            currencies.last(),
            exchange
        )


    /**
     * Calls block only when dataValid holds; otherwise nothing is called.
     */
    fun setupData(primaryCurrency: String, block: (String, String, Double) -> Unit) {
        if (dataValid()) {
            // A primary equal to the last currency swaps the pair and inverts the rate, e.g.
            // "25,5" gives 1/25.5 ≈ 0.039; any other primary, even one not in the list, keeps the
            // order.
            if (primaryCurrency != currencies.last()) {
                block(
                    currencies.first(),
                    currencies.last(),
                    exchange.cleanToDouble()
                )
            } else
                block(
                    currencies.last(),
                    currencies.first(),
                    1 / exchange.cleanToDouble()
                )
        }
    }
}
