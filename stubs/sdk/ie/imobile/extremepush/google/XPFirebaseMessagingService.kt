// Stand-in for the vendor push SDK ie.imobile.extremepush (XtremePush), which no registry serves. Not the real SDK: only the members the app calls.
// It keeps what it receives in memory and shows nothing.
package ie.imobile.extremepush.google

import android.content.Context
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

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

        /** Handles a Firebase message. */
        @JvmStatic
        fun w(context: Context, message: RemoteMessage) {
            synchronized(receivedMessages) { receivedMessages.add(message) }
        }

        /** Handles a new Firebase token. */
        @JvmStatic
        fun x(context: Context, token: String) {
            this.token = token
        }
    }
}
