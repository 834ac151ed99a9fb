// Stand-in for the vendor push SDK ie.imobile.extremepush (XtremePush), which no registry serves. Not the real SDK: only the members the app calls.
package ie.imobile.extremepush.api.model

import android.app.Activity
import java.lang.ref.WeakReference

/**
 * Bus event: the inbox badge count changed; [mActivityHolder] names the activity whose badge is
 * to be redrawn (empty when the reference held no activity).
 */
class InboxBadge(holder: WeakReference<*>) {
    @JvmField val mActivityHolder: WeakReference<Activity> = WeakReference(holder.get() as? Activity)
}
