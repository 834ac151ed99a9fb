/*
 * Game list filter kinds, written to parcels as their constant name and read back with valueOf.
 */
package app.config3

import android.os.Parcel
import android.os.Parcelable

/**
 * Kinds of filter a game list can carry; CLEAR marks the "clear all" chip. Parcelled by name, so
 * FilterData can write and read it back within its own parcel.
 */
enum class FilterType : Parcelable {
    SEARCH,
    CATEGORY,
    PROVIDER,
    COLLECTION,
    GAMBLE,
    JACKPOT,
    BET_AMOUNT,
    CLEAR;

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FilterType> = object : Parcelable.Creator<FilterType> {
            // Renaming a constant breaks reading parcels written under the old name: valueOf
            // throws IllegalArgumentException, and a null string throws NullPointerException.
            override fun createFromParcel(parcel: Parcel): FilterType = valueOf(parcel.readString()!!)

            override fun newArray(size: Int): Array<FilterType?> = arrayOfNulls(size)
        }
    }
}
