/*
 * Describes one selectable avatar piece: an empty choice, an icon or a background colour. All
 * three share one parcel layout of id, name, resource and colour, which the base class writes.
 * Reading always goes through fromParcel, whatever subclass was written.
 */
package app.ui.model

import android.os.Parcel
import android.os.Parcelable
import avatar.AvatarSource
import androidx.compose.ui.graphics.Color

sealed class AvatarItem(
    open val id: String,
    open val name: String,
    open val resource: AvatarSource?,
    open val bgColor: Color?
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(name)
        out.writeParcelable(resource, flags)
        // A missing colour is stored as 0, and fromParcel reads 0 back as null.
        out.writeLong(bgColor?.value?.toLong() ?: 0)
    }

    /**
     * Uses a fixed id and name and a black colour; only the resource varies.
     */
    data class AvatarItemNone(override val resource: AvatarSource?) : AvatarItem(
        id = "avatar",
        name = "selection_none",
        resource = resource,
        bgColor = Color.Black
    )

    data class AvatarItemIcon(
        override val id: String,
        override val name: String,
        override val resource: AvatarSource?,
        override val bgColor: Color?,
        val isSelected: Boolean? = null
    ) : AvatarItem(id = id, name = name, resource = resource, bgColor = bgColor)

    /**
     * Both id and name come from the background string, and the colour is parsed from it, so an
     * unreadable string throws here. AvatarBackgroundUI.validateId checks a string with the same
     * parseColor call.
     */
    data class AvatarItemBackground(val background: AvatarBackgroundUI, val isSelected: Boolean? = null) : AvatarItem(
        id = background.id,
        name = background.id,
        resource = null,
        bgColor = parseBackgroundColor(background.id)
    ) {
        private companion object {
            /**
             * Throws IllegalArgumentException for a string parseColor cannot read, which fails
             * construction of AvatarItemBackground.
             */
            fun parseBackgroundColor(hexColorString: String): Color =
                Color(android.graphics.Color.parseColor(hexColorString))
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AvatarItem> = object : Parcelable.Creator<AvatarItem> {
            override fun createFromParcel(source: Parcel): AvatarItem = fromParcel(source)

            override fun newArray(size: Int): Array<AvatarItem?> = arrayOfNulls(size)
        }

        // Parceled items are always restored as AvatarItemIcon
        fun fromParcel(source: Parcel): AvatarItem {
            val id = source.readString().orEmpty()
            val name = source.readString().orEmpty()
            val resource = source.readParcelable<AvatarSource>(AvatarSource::class.java.classLoader)
            val colorValue = source.readLong()
            // The stored bits are turned back into a ULong unchanged, so a nonzero colour comes
            // back as the same Color value.
            val bgColor = if (colorValue != 0L) Color(colorValue.toULong()) else null
            return AvatarItemIcon(id, name, resource, bgColor)
        }
    }

}
