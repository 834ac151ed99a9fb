/*
 * Holds one widget's configuration, which may contain child widgets in `screen`, and writes it to
 * and reads it from an Android Parcel by hand. writeToParcel and createFromParcel must handle the
 * fields in the same order, because a Parcel has no field names. Nullable numbers and booleans are
 * stored as a 0/1 presence flag, followed by the value only when it is present. Child widgets are
 * stored as a count and then one full record per child, nested recursively. The computed
 * properties map the `type` and `size` strings onto enums, with fallbacks for unknown values.
 */
package fortuna.vegas.android.data.model

import android.os.Parcel
import android.os.Parcelable
import app.config3.TileSize
import app.config3.TutorialMode
import app.ui.GameCategoryUI

data class Widget(
    val identifier: String?,
    val view: String,
    var id: List<String>?,
    val loadMore: Int?,
    val defaultSize: Int?,
    val hiddenProd: Boolean = false,
    val visibility: Boolean = true,
    val title: String?,
    val padding: Boolean?,
    val type: String?,
    val description: String?,
    val icon: String?,
    val size: String?,
    val spanCount: Int?,
    val screen: List<Widget>?,
    val webMessages: Boolean?,
    var isHeaderWidget: Boolean = false
) : Parcelable {
    /**
     * Set at runtime; not written to the parcel.
     */
    var gameCategoryUI:GameCategoryUI? = null

    /**
     * Matches `type` against each TutorialMode label, and a null or unmatched type falls back to
     * SEE_ALL.
     */
    val gameCategoryType: TutorialMode
        get() {
            return TutorialMode.values().firstOrNull {
                it.label == this.type
            } ?: TutorialMode.SEE_ALL
        }

    /**
     * Looks up `size` among the TileSize labels in the same way and defaults to MEDIUM when
     * nothing matches.
     */
    val gameDimensions: TileSize
        get() {
            return TileSize.values().firstOrNull {
                it.label == this.size
            } ?: TileSize.MEDIUM
        }

    /**
     * Any new field must go at the same position both here and in createFromParcel, or every later
     * read will be misaligned.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(identifier)
        parcel.writeString(view)
        parcel.writeStringList(id)
        // A nullable Int is written as a presence flag and then the value: null gives [0], and 7
        // gives [1, 7].
        if (loadMore == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(loadMore)
        }
        if (defaultSize == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(defaultSize)
        }
        parcel.writeInt(if (hiddenProd) 1 else 0)
        parcel.writeInt(if (visibility) 1 else 0)
        parcel.writeString(title)
        // A nullable Boolean takes up to two ints: null gives [0], false gives [1, 0], and true
        // gives [1, 1].
        if (padding == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(if (padding) 1 else 0)
        }
        parcel.writeString(this.type)
        parcel.writeString(this.description)
        parcel.writeString(this.icon)
        parcel.writeString(this.size)
        if (this.spanCount == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(this.spanCount)
        }
        // An empty list is written as [1, 0], which keeps it distinct from a null list [0]; each
        // child then writes its whole record, including its own children.
        if (this.screen == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(this.screen.size)
            this.screen.forEach {
                it.writeToParcel(parcel, flags)
            }
        }
        if (this.webMessages == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(if (this.webMessages) 1 else 0)
        }
        parcel.writeInt(if (isHeaderWidget) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Widget> {


        override fun createFromParcel(parcel: Parcel): Widget {
            val identifier  = parcel.readString()
            val view = parcel.readString()
            val id = parcel.createStringArrayList()
            // The value int is read only when the flag is nonzero, which keeps the read position
            // in step with what was written.
            val loadMore = if (parcel.readInt() == 0) null else parcel.readInt()
            val defaultSize = if (parcel.readInt() == 0) null else parcel.readInt()
            val hiddenProd = parcel.readInt() != 0
            val visibility = parcel.readInt() != 0
            val title = parcel.readString()
            val padding = if (parcel.readInt() == 0) null else parcel.readInt() != 0
            val type = parcel.readString()
            val description = parcel.readString()
            val icon = parcel.readString()
            val size = parcel.readString()
            val spanCount = if (parcel.readInt() == 0) null else parcel.readInt()
            // When the flag is nonzero, the count is read, and that many children are rebuilt by
            // calling createFromParcel recursively.
            val screenList = parcel.takeIf { parcel.readInt() != 0 }?.let {
                parcel.readInt().let {
                    ArrayList<Widget>(it).apply {
                        repeat(it) {
                            add(
                                createFromParcel(parcel)
                            )
                        }
                    }
                }
            }
            val webMessages = parcel.takeIf {
                parcel.readInt() != 0
            }?.let {
                parcel.readInt() != 0
            }
            val isHeaderWidget = parcel.readInt() != 0

            // `view` is non-nullable, so `!!` throws a NullPointerException if the string read
            // back is null.
            return Widget(
                identifier,
                view!!,
                id,
                loadMore,
                defaultSize,
                hiddenProd,
                visibility,
                title,
                padding,
                type,
                description,
                icon,
                size,
                spanCount,
                screenList,
                webMessages,
                isHeaderWidget
            )
        }

        override fun newArray(size: Int): Array<Widget?> {
            return arrayOfNulls(size)
        }
    }
}
