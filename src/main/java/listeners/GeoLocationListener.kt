package listeners

import android.os.Parcel
import android.os.Parcelable

/**
 * Called back by GeoLocationDialog; it travels in the dialog's arguments, so it is Parcelable.
 * Nothing is written to the parcel, so the listener only works while the dialog's arguments stay
 * in memory (within the process).
 */
interface GeoLocationListener : Parcelable {
    fun reset()

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {}
}
