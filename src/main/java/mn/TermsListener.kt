/*
 * Lets a dialog report acceptance back to the screen that opened it, through the dialog's
 * arguments Bundle.
 */
package mn

import android.os.Parcel
import android.os.Parcelable

/**
 * Told by TermsAndConditionsDialog when the terms were accepted. It travels in the dialog's
 * arguments as a Parcelable so a screen can pass itself; nothing is written to the parcel.
 */
interface TermsListener : Parcelable {
    fun onTermsAccepted()

    override fun describeContents(): Int = 0

    /**
     * An implementer keeps no fields across parcelling unless it overrides this.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = Unit
}
