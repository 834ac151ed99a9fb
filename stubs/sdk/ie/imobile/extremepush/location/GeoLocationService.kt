// Stand-in for the vendor push SDK ie.imobile.extremepush (XtremePush), which no registry serves. Not the real SDK: only the members the app calls.
package ie.imobile.extremepush.location

import android.app.Service
import android.content.Intent
import android.os.IBinder

/** The service location updates are delivered to. */
class GeoLocationService : Service() {
    override fun onBind(intent: Intent?): IBinder? = null
}
