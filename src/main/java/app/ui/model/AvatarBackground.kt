/*
 * Wraps a colour string as a parcelable value for avatar backgrounds, falling back to a fixed
 * default when parseColor does not accept the string; the parcel holds only that string.
 */
package app.ui.model

import android.os.Parcel
import android.os.Parcelable

@JvmInline
value class AvatarBackgroundUI(val id: String) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
    }

    companion object {
        private val DEFAULT_COLOR = AvatarBackgroundUI("#26252F")

        /** The background of colour [id], or the default one when parseColor cannot read [id]. */
        fun validateId(id: String): AvatarBackgroundUI =
            try {
                // Called only for the IllegalArgumentException it throws on an unreadable string;
                // the parsed value is dropped.
                android.graphics.Color.parseColor(id)
                AvatarBackgroundUI(id)
            } catch (e: IllegalArgumentException) {
                DEFAULT_COLOR
            }

        @JvmField
        val CREATOR = object : Parcelable.Creator<AvatarBackgroundUI> {
            override fun createFromParcel(source: Parcel): AvatarBackgroundUI =
                AvatarBackgroundUI(source.readString()!!)

            override fun newArray(size: Int): Array<AvatarBackgroundUI?> = arrayOfNulls(size)
        }
    }
}
