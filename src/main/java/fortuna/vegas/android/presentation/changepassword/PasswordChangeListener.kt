/*
 * A callback for the confirmed new password. Extending Parcelable lets ChangePasswordDialog.show
 * place an implementation in the dialog's argument Bundle.
 */
package fortuna.vegas.android.presentation.changepassword

import android.os.Parcel
import android.os.Parcelable

interface PasswordChangeListener : Parcelable {
    fun onNewPasswordEntered(newPassword: String)

    override fun describeContents(): Int = 0

    // Nothing is written to the parcel
    override fun writeToParcel(parcel: Parcel, flags: Int) {
    }
}
