/*
 * Both public methods end in send and differ only in the time to live they pass. send reads the
 * sender id from PushPrefs, builds an upstream message with a fresh random id, copies each
 * top-level JSON field in as a string, and hands the message to FirebaseMessaging.
 */
package app.events

import android.content.Context
import app.prefs.Logger
import app.prefs.PushPrefs
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.RemoteMessage
import cz.msebera.android.httpclient.HttpEntity
import cz.msebera.android.httpclient.util.EntityUtils
import org.json.JSONObject
import java.util.UUID

/**
 * The push SDK's XMPP channel for geo and beacon events (PushPrefs.isDefaultGeoXmpp and
 * isDefaultBeaconXmpp): each event goes upstream as a Firebase message to the sender id's XMPP
 * address. [c] sends an event now; [enqueue] keeps one that could not be sent over HTTP, which
 * Firebase holds until the device is back online.
 */
class EventNotifier {

    /** Sends [body] now; Firebase drops it when it cannot be delivered at once. */
    fun c(context: Context, body: JSONObject) {
        send(context, body, 0)
    }

    /** Sends [body] for later delivery, kept by Firebase for up to [KEEP_SECONDS]. */
    fun enqueue(context: Context, body: HttpEntity) {
        // The entity is read as UTF-8 text and parsed as JSON; a body that is not a JSON object
        // throws JSONException to the caller.
        send(context, JSONObject(EntityUtils.toString(body, "UTF-8")), KEEP_SECONDS)
    }

    private fun send(context: Context, body: JSONObject, ttl: Int) {
        val senderId = PushPrefs.getSenderId(context)
        if (senderId.isNullOrEmpty()) {
            Logger.log(TAG, "No sender id, event not sent")
            return
        }
        val message = RemoteMessage.Builder("$senderId@fcm.googleapis.com")
            .setMessageId(UUID.randomUUID().toString())
            .setTtl(ttl)
        // Values go in as text: {"n":1,"o":{"k":2}} gives n = "1" and o = "{"k":2}".
        body.keys().forEach { key -> message.addData(key, body.get(key).toString()) }
        try {
            // Only IllegalStateException is caught here; any other failure reaches the caller.
            FirebaseMessaging.getInstance().send(message.build())
        } catch (e: IllegalStateException) {
            // Firebase is not initialised in this process.
            Logger.log(TAG, "Event not sent: $e")
        }
    }

    private companion object {
        const val TAG = "EventNotifier"
        /** The longest time Firebase keeps an upstream message (4 weeks). */
        const val KEEP_SECONDS = 2419200
    }
}
