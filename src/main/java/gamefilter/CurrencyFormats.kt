package gamefilter

import app.model.enums.Currency
import fortuna.vegas.android.data.local.sharedpreferences.DataPersistence
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import java.text.NumberFormat

/**
 * Formats money amounts in the player's currency: the code stored in DataPersistence, which is
 * the market's default currency until another one is stored. The symbol comes from Currency; a
 * code Currency does not list is shown as the code itself.
 */
class CurrencyFormats {

    fun currencyCode(): String = CurrencyFormatter.defaultCurrency()

    /**
     * A null amount reads as 0. With [floating] the amount always has two decimals, otherwise
     * only when it has a fractional part, e.g. "1,250" and "1,250.50"; with [withIcon] the
     * currency symbol follows after a space.
     */
    fun format(amount: Double?, withIcon: Boolean = true, floating: Boolean = false): String {
        val value = amount ?: 0.0
        val numberFormat = NumberFormat.getNumberInstance().apply {
            maximumFractionDigits = 2
            minimumFractionDigits = if (floating || value % 1.0 != 0.0) 2 else 0
        }
        val text = numberFormat.format(value)
        return if (withIcon) "$text ${currencySymbol()}" else text
    }

    companion object CurrencyFormatter : KoinComponent {
        private val persistence: DataPersistence by inject()

        fun defaultCurrency(): String = persistence.getCurrency()

        fun currencySymbol(): String {
            val code = defaultCurrency()
            return Currency.values().firstOrNull { it.name == code }?.symbol ?: code
        }
    }
}
