/*
 * Posts push messages as notifications and opens their links. generateNotification picks the tap
 * intent, channel and small icon, then posts a plain text notification through showNotification.
 * When images are to be loaded, it hands the same builder to PushNotificationBuilder. BadgeStore
 * reuses showNotification as its posting step.
 */
package app.prefs

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import ie.imobile.extremepush.api.model.Message

/**
 * The push SDK's display helpers: opening a message's url or deeplink and showing a message as a
 * notification whose tap opens the launch activity with the message attached.
 */
object GameCategoryItem {
    private const val DEFAULT_CHANNEL = "xp_default_channel"

    /** Opens [url] in whichever app handles it. */
    @JvmStatic
    fun openUrl(context: Context, url: String) {
        // NEW_TASK lets a non-activity context start the activity; if no app handles the URL,
        // startActivity throws ActivityNotFoundException.
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    /** Opens [deeplink] inside this app. */
    @JvmStatic
    fun openDeepLink(context: Context, deeplink: String) {
        // setPackage limits resolution to this app's own components.
        context.startActivity(
            Intent(Intent.ACTION_VIEW, Uri.parse(deeplink))
                .setPackage(context.packageName)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    }

    /**
     * Shows [message] as a notification. A null [intent] opens the launch activity with the message;
     * its icon, picture and wear background are loaded afterwards by PushNotificationBuilder.
     */
    @JvmStatic
    fun generateNotification(message: Message, intent: Intent?, context: Context) {
        val tapIntent = intent ?: launchIntent(context, message)
        val channel = PushPrefs.getOwnDefaultChannel(context).ifEmpty { DEFAULT_CHANNEL }
        val builder = NotificationCompat.Builder(context, channel)
            .setSmallIcon(smallIcon(context))
            .setContentTitle(message.title)
            .setContentText(message.text)
            .setStyle(NotificationCompat.BigTextStyle().bigText(message.text))
            .setAutoCancel(true)
        // The notification is posted before any image loads, so the message appears at once
        // whatever the later load does.
        showNotification(builder, message, context, tapIntent, true)
        // A message with no icon, picture or wearBackground data entry stays as just posted.
        if (!message.icon.isNullOrEmpty() || !message.picture.isNullOrEmpty() || !message.data["wearBackground"].isNullOrEmpty()) {
            PushNotificationBuilder.showNotificationAsync(PushNotificationBuilder(builder, message, tapIntent, true), context)
        }
    }

    /** Posts [builder] under the message id; with [launchOnTap] a tap starts [intent]. */
    @JvmStatic
    fun showNotification(builder: NotificationCompat.Builder, message: Message, context: Context, intent: Intent?, launchOnTap: Boolean) {
        // The id must be a non-null numeric string, else this throws. It serves as the
        // notification id, so reposting the same message replaces it, and as the PendingIntent
        // request code.
        val id = message.id!!.toInt()
        // Otherwise the notification has no tap action. FLAG_UPDATE_CURRENT refreshes the extras
        // of a matching PendingIntent, and FLAG_IMMUTABLE declares its mutability as Android 12
        // requires.
        if (launchOnTap && intent != null) {
            builder.setContentIntent(
                PendingIntent.getActivity(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
            )
        }
        try {
            NotificationManagerCompat.from(context).notify(id, builder.build())
        } catch (e: SecurityException) {
            // The notification permission was not granted.
            Logger.error(PushNotificationBuilder.TAG, e)
        }
    }

    private fun launchIntent(context: Context, message: Message): Intent? {
        val activity = PushPrefs.getLaunchActivity(context)
        // A stored launch activity class name wins; otherwise the package's launcher intent is
        // used, and an app without one gets null and so no tap action.
        val intent = if (activity.isNullOrEmpty()) {
            context.packageManager.getLaunchIntentForPackage(context.packageName) ?: return null
        } else {
            Intent().setClassName(context.packageName, activity)
        }
        return intent
            .putExtra("ie.imobile.extremepush.GCMIntenService.extras_push_message", message)
            .putExtra("ie.imobile.extremepush.extras_from_notification", true)
            .setAction("open activity" + message.id)
            .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
    }

    private fun smallIcon(context: Context): Int {
        val name = PushPrefs.getIcon(context)
        // getIdentifier gives 0 for an unknown drawable name, and 0, like a missing name, falls
        // back to the app icon.
        val id = if (name.isNullOrEmpty()) 0 else context.resources.getIdentifier(name, "drawable", context.packageName)
        return if (id != 0) id else context.applicationInfo.icon
    }
}
