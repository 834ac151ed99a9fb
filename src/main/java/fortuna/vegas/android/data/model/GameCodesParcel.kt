/*
 * Lets a list of game code strings pass through an Android Parcel.
 */
package fortuna.vegas.android.data.model

import android.os.Parcel
import android.os.Parcelable

class GameCodesParcel(
    val gameCodes: List<String>
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // createFromParcel must read this list back with the matching string-list call.
        out.writeStringList(gameCodes)
    }

    companion object {
        /**
         * Exposes CREATOR as the static field Android looks up when unparceling.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<GameCodesParcel> = GameCodesParcelCreator()
    }

    class GameCodesParcelCreator : Parcelable.Creator<GameCodesParcel> {
        override fun createFromParcel(parcel: Parcel): GameCodesParcel {
            return GameCodesParcel(parcel.createStringArrayList())
        }

        override fun newArray(size: Int): Array<GameCodesParcel?> {
            return arrayOfNulls(size)
        }
    }
}
