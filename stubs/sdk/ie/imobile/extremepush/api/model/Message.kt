// Stand-in for the vendor push SDK ie.imobile.extremepush (XtremePush), which no registry serves. Not the real SDK: only the members the app calls.
package ie.imobile.extremepush.api.model

import android.os.Parcel
import android.os.Parcelable
import org.json.JSONArray

/** A push message as parsed from the server payload; keys the SDK does not know stay in [data]. */
class Message() : Parcelable {
    @JvmField var id: String? = null
    @JvmField var title: String? = null
    @JvmField var text: String? = null
    @JvmField var url: String? = null
    @JvmField var deeplink: String? = null
    @JvmField var inapp: String? = null
    @JvmField var badge: String? = null
    @JvmField var icon: String? = null
    @JvmField var picture: String? = null
    @JvmField var sound: String? = null
    @JvmField var campaignId: String? = null
    @JvmField var type: String? = null
    @JvmField var data: Map<String, String> = HashMap()
    @JvmField var actions: ArrayList<MessageAction>? = null

    /** Adds one action button for each JSON object in [items]; entries that are not objects are skipped. */
    fun addActions(items: JSONArray) {
        val list = actions ?: ArrayList<MessageAction>().also { actions = it }
        for (i in 0 until items.length()) {
            items.optJSONObject(i)?.let { list.add(MessageAction.fromJson(it)) }
        }
    }

    private constructor(parcel: Parcel) : this() {
        id = parcel.readString()
        title = parcel.readString()
        text = parcel.readString()
        url = parcel.readString()
        deeplink = parcel.readString()
        inapp = parcel.readString()
        badge = parcel.readString()
        icon = parcel.readString()
        picture = parcel.readString()
        sound = parcel.readString()
        campaignId = parcel.readString()
        type = parcel.readString()
        val map = HashMap<String, String>()
        repeat(parcel.readInt()) { map[parcel.readString()!!] = parcel.readString()!! }
        data = map
        val count = parcel.readInt()
        if (count >= 0) {
            actions = ArrayList<MessageAction>(count).apply {
                repeat(count) { add(MessageAction.CREATOR.createFromParcel(parcel)) }
            }
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(title)
        dest.writeString(text)
        dest.writeString(url)
        dest.writeString(deeplink)
        dest.writeString(inapp)
        dest.writeString(badge)
        dest.writeString(icon)
        dest.writeString(picture)
        dest.writeString(sound)
        dest.writeString(campaignId)
        dest.writeString(type)
        dest.writeInt(data.size)
        for ((key, value) in data) {
            dest.writeString(key)
            dest.writeString(value)
        }
        val list = actions
        if (list == null) {
            dest.writeInt(-1)
        } else {
            dest.writeInt(list.size)
            list.forEach { it.writeToParcel(dest, flags) }
        }
    }

    override fun describeContents(): Int = 0

    override fun toString(): String = "Message(id=$id, title=$title, text=$text, url=$url, deeplink=$deeplink, inapp=$inapp)"

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Message> = object : Parcelable.Creator<Message> {
            override fun createFromParcel(source: Parcel): Message = Message(source)
            override fun newArray(size: Int): Array<Message?> = arrayOfNulls(size)
        }
    }
}
