/*
 * Wraps NotificationManager channel calls so callers need no version checks. Below Android 8,
 * every channel counts as present and creating one does nothing.
 */
package app.prefs

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build

/**
 * The push notification channels (Android 8+). The SDK's two default channels differ only in the
 * launcher dot: "xp_default_channel" shows it, "xp_nd_channel" does not.
 */
object NotificationChannels {
    private const val DEFAULT_CHANNEL = "xp_default_channel"
    private const val NO_DOTS_CHANNEL = "xp_nd_channel"

    /**
     * A null NotificationManager also counts as having no channel.
     */
    @JvmStatic
    fun hasChannel(context: Context, id: String): Boolean =
        Build.VERSION.SDK_INT < Build.VERSION_CODES.O ||
            context.getSystemService(NotificationManager::class.java)?.getNotificationChannel(id) != null

    /** Creates both default channels, named by PushPrefs.getNotificationChannelName (else by the app's label). */
    @JvmStatic
    fun createDefaultChannels(context: Context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return
        // takeUnless turns a null or empty name into null, so the elvis operator falls back to the
        // label.
        val name = PushPrefs.getNotificationChannelName(context).takeUnless { it.isNullOrEmpty() }
            ?: context.applicationInfo.loadLabel(context.packageManager)
        createChannel(context, NotificationChannel(DEFAULT_CHANNEL, name, NotificationManager.IMPORTANCE_DEFAULT))
        // Creating an existing channel again changes at most its name, so this can run on every
        // start.
        createChannel(context, NotificationChannel(NO_DOTS_CHANNEL, name, NotificationManager.IMPORTANCE_DEFAULT).apply { setShowBadge(false) })
    }

    @JvmStatic
    fun createChannel(context: Context, channel: NotificationChannel) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return
        // NotificationChannel exists only from Android 8, hence the check before any use.
        context.getSystemService(NotificationManager::class.java)?.createNotificationChannel(channel)
    }
}
