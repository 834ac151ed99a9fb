// Stand-in for the vendor push SDK ie.imobile.extremepush (XtremePush), which no registry serves. Not the real SDK: only the members the app calls.
// A push it receives is read by the app's copy of the SDK's parser and shown by its notification helper.
package ie.imobile.extremepush.google

import android.content.Context
import app.prefs.GameCategoryItem
import app.prefs.NotificationChannels
import app.push.ResponseParser
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import java.lang.ref.WeakReference

/** The SDK's Firebase service; [w] and [x] are its handlers for a message and a new token (obfuscated names). */
class XPFirebaseMessagingService : FirebaseMessagingService() {

    override fun onMessageReceived(message: RemoteMessage) {
        w(applicationContext, message)
    }

    override fun onNewToken(token: String) {
        x(applicationContext, token)
    }

    companion object {
        /** The messages handed to [w], oldest first. */
        @JvmStatic
        val receivedMessages: MutableList<RemoteMessage> = mutableListOf()

        /** The last token handed to [x]. */
        @JvmStatic
        var token: String? = null
            private set

        /** Handles a Firebase message: its "message" payload is shown as a notification that opens the app with it. */
        @JvmStatic
        fun w(context: Context, message: RemoteMessage) {
            synchronized(receivedMessages) { receivedMessages.add(message) }
            val push = ResponseParser.parseMessage(message.data["message"], WeakReference(context), false) ?: return
            if (!NotificationChannels.hasChannel(context, "xp_default_channel")) NotificationChannels.createDefaultChannels(context)
            GameCategoryItem.generateNotification(push, null, context)
        }

        /** Handles a new Firebase token. */
        @JvmStatic
        fun x(context: Context, token: String) {
            this.token = token
        }
    }
}
