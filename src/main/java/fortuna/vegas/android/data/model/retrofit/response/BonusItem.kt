/*
 * Bundles up to three optional actions into one Parcelable item and derives an identifier and a
 * display message from whichever actions are set. writeToParcel and CREATOR must handle the fields
 * in the same order, because each field is stored behind a presence flag.
 */
package fortuna.vegas.android.data.model.retrofit.response

import android.os.Parcel
import android.os.Parcelable

data class BonusItem(
    var actionShowDialog: fortuna.vegas.android.data.model.ActionShowDialog?,
    var actionShowMessage: fortuna.vegas.android.data.model.ActionShowMessage?,
    var actionShowLoginMessage: fortuna.vegas.android.data.model.TemplateMessage?
) : Parcelable {

    val bonusIdentifier: String?
        get() = actionShowDialog?.dialogId

    /**
     * The message comes from the dialog's parameters first, then showMessage, then the login
     * message, and is an empty string when none is present.
     */
    val bonusMessage: String
        get() = actionShowDialog?.parameters?.message ?: actionShowMessage?.showMessage ?: actionShowLoginMessage?.message ?: ""

    override fun describeContents(): Int = 0

    /**
     * Each action is written as an Int flag, 0 for null and 1 for present. Only a present action
     * then writes its own data, so the reader depends on the flags to stay aligned.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        if (actionShowDialog == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            actionShowDialog?.writeToParcel(out, flags)
        }
        if (actionShowMessage == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            actionShowMessage?.writeToParcel(out, flags)
        }

        if (actionShowLoginMessage == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            actionShowLoginMessage?.writeToParcel(out, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BonusItem> = object : Parcelable.Creator<BonusItem> {
            override fun createFromParcel(parcel: Parcel): BonusItem {
                // Reads the three flags in the order writeToParcel wrote them. For example, flags
                // 0, 1, 0 give an item where only actionShowMessage is set.
                return BonusItem(if (parcel.readInt() == 0) null else fortuna.vegas.android.data.model.ActionShowDialog.CREATOR.createFromParcel(parcel),
                    if (parcel.readInt() == 0) null else fortuna.vegas.android.data.model.ActionShowMessage.CREATOR.createFromParcel(parcel),
                    if (parcel.readInt() == 0) null else fortuna.vegas.android.data.model.TemplateMessage.CREATOR.createFromParcel(parcel))
            }

            override fun newArray(size: Int) = arrayOfNulls<BonusItem>(size)
        }
    }

}
