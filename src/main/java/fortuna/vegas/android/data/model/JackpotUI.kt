/*
 * Holds jackpot display data, with currency falling back to the formatter's default.
 */
package fortuna.vegas.android.data.model

import gamefilter.CurrencyFormats

data class JackpotUI(
        val icon: String?,
        val code: String?,
        val currency: String = CurrencyFormats.CurrencyFormatter.defaultCurrency(),
        var isNewCmsImage: Boolean = false
)
