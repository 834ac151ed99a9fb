/*
 * Models the account screen as either loaded Data, made of a header and sections, or Loading.
 * Because both are Parcelable, MyAccountFragment can read the state from its arguments.
 */
package feg.android.lib.myaccount.presentation.accountscreen

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import app.account.sections.AccountHeader
import app.account.sections.Section as AccountSection

sealed class MyAccountScreenState : Parcelable {
    @Parcelize
    data class Data(
        val header: AccountHeader,
        val sections: List<AccountSection>,
    ) : Parcelable, MyAccountScreenState()

    @Parcelize
    data object Loading : Parcelable, MyAccountScreenState()
}
