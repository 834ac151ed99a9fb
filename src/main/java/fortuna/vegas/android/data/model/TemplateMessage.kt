/*
 * Carries a message, template id, optional lifetime and event type through an Android Parcel.
 * writeToParcel writes the strings directly and puts a 0/1 presence flag before the lifetime, and
 * TemplateMessageCreator reads the fields back in that same order.
 */
package fortuna.vegas.android.data.model

import android.os.Parcel
import android.os.Parcelable

class TemplateMessage(
    var message: String?,
    var templateId: String?,
    var lifetime: Int?,
    var eventType: String?,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(message)
        out.writeString(templateId)
        // writeInt has no null form, so the flag marks absence, and a lifetime of 0 is written as
        // flag 1 then 0 and reads back as 0, not null.
        if (lifetime == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(lifetime!!)
        }
        out.writeString(eventType)
    }

    class TemplateMessageCreator : Parcelable.Creator<TemplateMessage> {
        override fun createFromParcel(`in`: Parcel): TemplateMessage {
            // Kotlin evaluates arguments left to right, so the reads follow the write order:
            // message, templateId, flag with optional lifetime, then eventType.
            return TemplateMessage(
                `in`.readString(),
                `in`.readString(),
                if (`in`.readInt() == 0) null else `in`.readInt(),
                `in`.readString()
            )
        }

        override fun newArray(size: Int): Array<TemplateMessage?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TemplateMessage> = TemplateMessageCreator()
    }
}
