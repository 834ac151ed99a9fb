/*
 * Receives Firebase push messages and new registration tokens. Each incoming message goes to the
 * first handler that claims it: the Dorsalin SDK first, then PushConnector. Otherwise a local
 * notification is built from the message's url, title and text data fields. New tokens are passed
 * to both PushConnector and Dorsalin.
 */
package fortuna.vegas.android.utils.firebase

import android.annotation.SuppressLint
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import androidx.core.app.NotificationCompat
import app.navigation.DefaultValues
import app.push2.PushConnector
import com.dorsalin.sdk.Dorsalin
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import fortuna.vegas.android.presentation.splash.SplashActivity

class NotificationMessagingService : FirebaseMessagingService() {
    companion object

    /**
     * Lazy, so the system service is looked up on first use, after the service has its context.
     * The same manager is then shared by showNotification and the Dorsalin handler.
     */
    private val notificationManagerLazy = lazy {
        getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    }

    private val notificationManager: NotificationManager by notificationManagerLazy

    @SuppressLint("UnspecifiedImmutableFlag")
    private fun showNotification(title: String?, text: String?, uri: Uri) {
        // Tapping the notification opens SplashActivity with the message url as the intent data.
        val intent = Intent(applicationContext, SplashActivity::class.java).apply {
            data = uri
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        }
        val contentIntent =
            PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_IMMUTABLE)

        val soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)

        val notificationBuilder =
            NotificationCompat.Builder(this, "NotificationChannelId")
                .setLargeIcon(
                    BitmapFactory.decodeResource(
                        applicationContext.resources, DefaultValues.notificationIcon
                    )
                )
                .setSmallIcon(
                    DefaultValues.notificationIcon
                )
                .setContentTitle(title)
                .setContentText(text)
                .setAutoCancel(true)
                .setSound(soundUri)
                .setContentIntent(contentIntent)

        // Notification channels exist only from Android O, so the channel is created and assigned
        // there, and older versions skip this step.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notifyChannel = NotificationChannel(
                "NotificationChannelId",
                "PushNotification",
                NotificationManager.IMPORTANCE_HIGH
            )
            notificationManager.createNotificationChannel(notifyChannel)
            notificationBuilder.setChannelId("NotificationChannelId")
        }

        // The id is always 0, so each new notification replaces the one still on screen.
        notificationManager.notify(0, notificationBuilder.build())
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)
        if (Dorsalin.isDorsalinPushNotification(remoteMessage.data)) {
            Dorsalin.handleRemoteMessage(
                this,
                remoteMessage.data,
                notificationManager,
                true,
            )
        } else if (PushConnector.isXPushMessage(this, remoteMessage)) {
            PushConnector.handleFirebaseMessage(this, remoteMessage)
        } else {
            // A missing url yields an empty Uri rather than null, while a missing title or text is
            // passed on as null.
            val uri = Uri.parse(remoteMessage.data["url"] ?: "")
            val title = remoteMessage.data["title"]
            val body = remoteMessage.data["text"]
            showNotification(title, body, uri)
        }
    }

    /**
     * Every new token reaches both push handlers.
     */
    override fun onNewToken(token: String) {
        super.onNewToken(token)
        PushConnector.handleNewToken(this, token)
        Dorsalin.handleNewToken(applicationContext, token)
    }
}
