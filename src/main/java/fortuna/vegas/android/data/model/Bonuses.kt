/*
 * Wraps a nullable list of nullable BonusItem entries so it can be passed through a Parcel.
 * writeToParcel writes a presence flag for the list, then its size, then a presence flag before
 * each entry. BonusesCreator reads the values back in that same order, so the two must change
 * together. filteredItems gives a null-free copy.
 */
package fortuna.vegas.android.data.model

import android.os.Parcel
import android.os.Parcelable
import fortuna.vegas.android.data.model.retrofit.response.BonusItem

data class Bonuses(var items: ArrayList<BonusItem?>?) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // A null list writes only a 0 flag; for example, [a, null] writes 1, 2, 1, the fields of
        // a, then 0.
        if (items == null) out.writeInt(0) else {
            out.writeInt(1)
            out.writeInt(items!!.size)
            for (item in items!!) {
                if (item == null) {
                    out.writeInt(0)
                } else {
                    out.writeInt(1)
                    item.writeToParcel(out, flags)
                }
            }
        }
    }

    class BonusesCreator : Parcelable.Creator<Bonuses> {
        override fun createFromParcel(parcel: Parcel): Bonuses {
            val items: ArrayList<BonusItem?>?
            items = if (parcel.readInt() != 0) {
                val itemsSize = parcel.readInt()
                val items1: ArrayList<BonusItem?> = ArrayList(itemsSize)
                var i = 0
                while (i != itemsSize) {
                    // A 0 flag restores null and reads no item data.
                    items1.add(if (parcel.readInt() != 0) BonusItem.CREATOR.createFromParcel(parcel) else null)
                    i++
                }
                items1
            } else null
            return Bonuses(items)
        }

        override fun newArray(size: Int): Array<Bonuses?> {
            return arrayOfNulls(size)
        }
    }

    // Items without null entries, or an empty list when there are none
    val filteredItems: ArrayList<BonusItem>
        get() {
            val listOf = items?.filterNotNull() ?: emptyList()
            return ArrayList(listOf)
        }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Bonuses> = BonusesCreator()
    }
}
