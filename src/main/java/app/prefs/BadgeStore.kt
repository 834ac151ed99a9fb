/*
 * Keeps badge numbers per message id in memory and reposts a notification carrying its number. The
 * clone from prepare goes to show, which builds the notification and passes it to
 * GameCategoryItem.showNotification. That step posts it under the message id and so replaces the
 * notification already shown.
 */
package app.prefs

import android.content.Context
import android.content.Intent
import android.os.Parcel
import androidx.core.app.NotificationCompat
import ie.imobile.extremepush.api.model.Message

/**
 * Badge counts of shown notifications, per message id. NotificationClickHandler moves a count
 * with the notification's buttons; [prepare] gives the message carrying its count as badge and
 * [show] posts it again.
 */
object BadgeStore {
    /**
     * The counts live only in memory, so they are lost when the process restarts.
     */
    @JvmField
    val counts = HashMap<String, Int>()

    /** A copy of [message] whose badge is its current count (unchanged when it has none). */
    @JvmStatic
    fun prepare(message: Message): Message {
        val parcel = Parcel.obtain()
        try {
            // Writing and then reading the parcel from position 0 builds an independent copy, so
            // setting the badge leaves the caller's message untouched.
            message.writeToParcel(parcel, 0)
            parcel.setDataPosition(0)
            val copy = Message.CREATOR.createFromParcel(parcel)
            counts[message.id]?.let { copy.badge = it.toString() }
            return copy
        } finally {
            parcel.recycle()
        }
    }

    /**
     * Posts [message] again in place of the shown one, with its badge as the notification's
     * number. With [launchOnTap] a tap opens [intent], or when null the app's launch activity
     * with the message attached.
     */
    @JvmStatic
    fun show(context: Context, message: Message, intent: Intent?, launchOnTap: Boolean) {
        // An empty stored channel falls back to the default channel id.
        val channel = PushPrefs.getOwnDefaultChannel(context).ifEmpty { "xp_default_channel" }
        val builder = NotificationCompat.Builder(context, channel)
            .setSmallIcon(context.applicationInfo.icon)
            .setContentTitle(message.title)
            .setContentText(message.text)
            .setNumber(message.badge?.toIntOrNull() ?: 0)
            .setOnlyAlertOnce(true)
            .setAutoCancel(true)
        // Above, a missing or non-numeric badge becomes 0. Below, the action includes the message
        // id, so the launch intents of different messages never compare equal; with no launcher
        // intent, tapIntent is null and no tap action is set.
        val tapIntent = intent ?: context.packageManager.getLaunchIntentForPackage(context.packageName)
            ?.putExtra("ie.imobile.extremepush.GCMIntenService.extras_push_message", message)
            ?.putExtra("ie.imobile.extremepush.extras_from_notification", true)
            ?.setAction("open activity" + message.id)
            ?.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        GameCategoryItem.showNotification(builder, message, context, tapIntent, launchOnTap)
    }
}
