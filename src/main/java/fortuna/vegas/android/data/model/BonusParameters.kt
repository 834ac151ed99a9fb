/*
 * Wraps one nullable bonus message so it can be passed through a Parcel; writeToParcel stores only
 * the message string and the CREATOR rebuilds the object from it.
 */
package fortuna.vegas.android.data.model

import android.os.Parcel
import android.os.Parcelable

data class BonusParameters (var message:String?) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(message)
    }

    companion object {
        @JvmField
        val CREATOR : Parcelable.Creator<BonusParameters> = BonusParametersCreator()
    }

    class BonusParametersCreator() : Parcelable.Creator<BonusParameters> {
        /**
         * Must read exactly what writeToParcel wrote, so adding a field means changing both sides
         * in the same order.
         */
        override fun createFromParcel(parcel: Parcel): BonusParameters {
            return BonusParameters(parcel.readString())
        }

        override fun newArray(size : Int) : Array<BonusParameters?> {
            return arrayOfNulls(size)
        }

    }
}
