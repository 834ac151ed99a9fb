// Stand-in for the vendor push SDK ie.imobile.extremepush (XtremePush), which no registry serves. Not the real SDK: only the members the app calls.
package ie.imobile.extremepush.api.model

import android.os.Parcel
import android.os.Parcelable
import org.json.JSONObject

/**
 * One action button of a push message. A missing or JSON-null [url], [deeplink], [mode] or [dismiss]
 * is kept as the text "null", which is what the app compares against; [intent] is the optional
 * intent description (action, data, type, extraLong, extraString).
 */
class MessageAction() : Parcelable {
    @JvmField var id: String = "null"
    @JvmField var url: String = "null"
    @JvmField var deeplink: String = "null"
    @JvmField var mode: String = "null"
    @JvmField var dismiss: String = "null"
    @JvmField var intent: JSONObject? = null

    private constructor(parcel: Parcel) : this() {
        id = parcel.readString()!!
        url = parcel.readString()!!
        deeplink = parcel.readString()!!
        mode = parcel.readString()!!
        dismiss = parcel.readString()!!
        intent = parcel.readString()?.let { JSONObject(it) }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(url)
        dest.writeString(deeplink)
        dest.writeString(mode)
        dest.writeString(dismiss)
        dest.writeString(intent?.toString())
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MessageAction> = object : Parcelable.Creator<MessageAction> {
            override fun createFromParcel(source: Parcel): MessageAction = MessageAction(source)
            override fun newArray(size: Int): Array<MessageAction?> = arrayOfNulls(size)
        }

        internal fun fromJson(json: JSONObject): MessageAction = MessageAction().apply {
            id = json.opt("id").toString()
            url = json.opt("url").toString()
            deeplink = json.opt("deeplink").toString()
            mode = json.opt("mode").toString()
            dismiss = json.opt("dismiss").toString()
            intent = json.optJSONObject("intent")
        }
    }
}
