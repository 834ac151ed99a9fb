/*
 * Declares the lifecycle hooks and the dialog factory that a collections screen implements, plus a
 * default amount formatter that uses the currency helper without the icon when decimals are wanted
 * and the plain formatAmount extension otherwise.
 */
package app.catalog

import android.content.Context
import gamefilter.CurrencyFormats
import app.loginstate.formatAmount
import kotlinx.coroutines.Job
import org.koin.core.component.KoinComponent

interface CollectionsView : KoinComponent {

    fun onResume()
    fun onPause()

    fun createDialog(
        context: Context,
        id: String?,
        name: String?,
        flag: Boolean,
        callback: (String, String) -> Unit
    ): Job

    fun formatAmount(currencyHelper: CurrencyFormats, amount: Double, includeDecimal: Boolean): String {
        return if (includeDecimal) {
            currencyHelper.format(amount, withIcon = false, floating = true)
        } else {
            amount.formatAmount()
        }
    }
}
