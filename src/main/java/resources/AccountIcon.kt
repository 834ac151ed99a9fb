/*
 * Each const val becomes a static final field that Java can read, except default, which Java
 * cannot name.
 */
package resources

import fortuna.vegas.android.R

/**
 * Drawable resource ids of the account screen icons. Kotlin, because one name is a Java keyword.
 */
object AccountIcon {
    const val balanceHide: Int = R.drawable.balance_hide
    const val default: Int = R.drawable.account_default
    const val alert: Int = R.drawable.alert
    const val arrow: Int = R.drawable.arrow
}
