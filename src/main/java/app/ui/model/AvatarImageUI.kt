/*
 * Bundles the parts of an avatar (head, jersey, background and badge items, plus the two chosen
 * categories) and parcels them in a fixed field order that CREATOR reads back in the same order.
 */
package app.ui.model

import android.os.Parcel
import android.os.Parcelable

data class AvatarImage(
    val head: AvatarItem?,
    val jersey: AvatarItem?,
    val background: AvatarItem?,
    val headCategory: UiGender?,
    val jerseyCategory: UiSport?,
    val badge: AvatarItem?,
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.apply {
            // Each item is written through its own writeToParcel, with writeParcelable also
            // recording its class so it can be restored.
            writeParcelable(head, flags)
            writeParcelable(jersey, flags)
            writeParcelable(background, flags)
            // Each nullable enum is written as a presence flag: 1 and then its name, or just 0.
            // For example, a null head category with a set sport writes 0, 1, name.
            headCategory?.let {
                writeInt(1)
                writeString(it.name)
            } ?: writeInt(0)
            jerseyCategory?.let {
                writeInt(1)
                writeString(it.name)
            } ?: writeInt(0)
            writeParcelable(badge, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<AvatarImage> {
            override fun createFromParcel(source: Parcel): AvatarImage = AvatarImage(
                head = source.readParcelable(AvatarImage::class.java.classLoader),
                jersey = source.readParcelable(AvatarImage::class.java.classLoader),
                background = source.readParcelable(AvatarImage::class.java.classLoader),
                headCategory = if (source.readInt() == 0) null else UiGender.valueOf(source.readString()!!),
                jerseyCategory = if (source.readInt() != 0) UiSport.valueOf(source.readString()!!) else null,
                badge = source.readParcelable(AvatarImage::class.java.classLoader)
            )

            override fun newArray(size: Int): Array<AvatarImage?> = arrayOfNulls(size)
        }
    }
}
