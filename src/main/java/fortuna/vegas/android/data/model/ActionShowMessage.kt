/*
 * Holds a nullable message and template id and parcels them by hand; the nested creator reads both
 * strings back in the order they were written.
 */
package fortuna.vegas.android.data.model

import android.os.Parcel
import android.os.Parcelable

data class ActionShowMessage(var showMessage: String?,
                             var templateId: String?) : Parcelable {

    /**
     * Write order must match the reads in createFromParcel, or the two fields come back swapped.
     */
    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeString(showMessage)
        writeString(templateId)
    }

    override fun describeContents() = 0

    companion object {
        /**
         * Makes CREATOR a static Java field, which is where Android looks for it when unparceling.
         */
        @JvmField
        val CREATOR = ActionShowMessageCreator()
    }

    class ActionShowMessageCreator : Parcelable.Creator<ActionShowMessage> {
        override fun createFromParcel(parcel: Parcel): ActionShowMessage {
            return ActionShowMessage(parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<ActionShowMessage?> {
            return arrayOfNulls(size)
        }
    }
}
