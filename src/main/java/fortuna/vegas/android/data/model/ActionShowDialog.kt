/*
 * Carries optional bonus parameters and a dialog id through an Android Parcel. writeToParcel
 * writes a 0/1 presence flag, then the parameters' own fields, then the id, and
 * ActionShowDialogCreator reads the same sequence back, so both sides must keep that order.
 */
package fortuna.vegas.android.data.model

import android.os.Parcel
import android.os.Parcelable

data class ActionShowDialog(
    var parameters: BonusParameters?,
    var dialogId: String?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The flag lets a null parameters round-trip, since on reading 0 nothing of
        // BonusParameters is read.
        if (parameters == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            parameters!!.writeToParcel(out, flags)
        }
        out.writeString(dialogId)
    }

    class ActionShowDialogCreator : Parcelable.Creator<ActionShowDialog> {
        override fun createFromParcel(`in`: Parcel): ActionShowDialog {
            val parameters: BonusParameters?
            if (`in`.readInt() == 0) {
                parameters = null
            } else {
                parameters = BonusParameters.CREATOR.createFromParcel(`in`)
            }
            val dialogId = `in`.readString()
            return ActionShowDialog(parameters, dialogId)
        }

        override fun newArray(size: Int): Array<ActionShowDialog?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ActionShowDialog> = ActionShowDialogCreator()
    }
}
