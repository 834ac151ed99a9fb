// Stand-in for the vendor push SDK ie.imobile.extremepush (XtremePush), which no registry serves. Not the real SDK: only the members the app calls.
// It scans for nothing; it only keeps the state the app sets.
package ie.imobile.extremepush.beacons

import android.app.Activity
import android.content.Context
import java.lang.ref.WeakReference

/**
 * The SDK's beacon manager (jadx name a_2), one per process ([h]). [p] starts monitoring,
 * [j]/[o] switch to foreground scanning for an activity, [k] back to background scanning.
 */
class a_2 private constructor() {

    var context: Context? = null
        private set
    var started = false
        private set
    var foreground = false
        private set
    var activity: WeakReference<Activity>? = null
        private set

    /** Starts beacon monitoring for the app. */
    fun p(context: Context) {
        this.context = context.applicationContext
        started = true
    }

    /** Switches to foreground scanning. */
    fun j() {
        foreground = true
    }

    /** Binds the scanner to the resumed [activity]. */
    fun o(activity: Activity) {
        this.activity = WeakReference(activity)
    }

    /** Switches back to background scanning. */
    fun k() {
        foreground = false
        activity = null
    }

    companion object {
        private val instance = a_2()

        @JvmStatic
        fun h(): a_2 = instance
    }
}
