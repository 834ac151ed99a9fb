/*
 * start takes the shared API client, and once the client is connected, requestUpdates checks the
 * permission and registers a listener. Each new location goes to LocationProvider, then PushPrefs,
 * then ConnectionManager. The started flag stops repeated start calls from registering twice, and
 * it is cleared when the permission check fails, so a later start can try again.
 */
package app.location

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.os.Bundle
import android.os.Looper
import app.prefs.Logger
import app.prefs.PushPrefs
import app.push.ConnectionManager
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.location.LocationListener
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import googleapi.ApiClientManager
import ie.imobile.extremepush.receivers.CoreBroadcastReceiver

/**
 * Geo tracking of the push SDK: location updates from the fused provider, at the interval and
 * distance set in PushPrefs (seconds, metres). Each update is stored (PushPrefs and
 * LocationProvider) and sent as a location check, whose reply brings the nearby geofences.
 */
object LocationTracker {
    private const val TAG = "LocationTracker"
    private var started = false

    /**
     * Starts the updates once the API client is connected; later calls do nothing, unless the
     * location permission was missing then.
     */
    @JvmStatic
    @Synchronized
    fun start(context: Context) {
        if (started) return
        // Set before the client connects, so a second start during the wait does not add another
        // callback.
        started = true
        // The application context is kept, because the callback and the location listener hold on
        // to it.
        val appContext = context.applicationContext
        val client = ApiClientManager.init(appContext).client
        if (client.isConnected) {
            requestUpdates(appContext, client)
        } else {
            client.registerConnectionCallbacks(object : GoogleApiClient.ConnectionCallbacks {
                override fun onConnected(bundle: Bundle?) {
                    // Removed at once, so a later reconnection does not register a second set of
                    // updates.
                    client.unregisterConnectionCallbacks(this)
                    requestUpdates(appContext, client)
                }

                override fun onConnectionSuspended(cause: Int) {
                }
            })
        }
    }

    @SuppressLint("MissingPermission")
    private fun requestUpdates(context: Context, client: GoogleApiClient) {
        if (!CoreBroadcastReceiver.b(context)) {
            Logger.log(TAG, "No location permission, geo tracking not started")
            synchronized(this) { started = false }
            return
        }
        // The interval is in milliseconds, built from a setting in seconds (300 gives 300000);
        // low-power geo trades accuracy for battery.
        @Suppress("DEPRECATION")
        val request = LocationRequest.create()
            .setPriority(if (PushPrefs.isLowPowerGeo(context)) LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY else LocationRequest.PRIORITY_HIGH_ACCURACY)
            .setInterval(PushPrefs.getLocationUpdateTimeout(context) * 1000)
            .setSmallestDisplacement(PushPrefs.getLocationDistance(context))
        // Updates arrive on the main looper, so the listener runs on the main thread.
        LocationServices.FusedLocationApi.requestLocationUpdates(client, request, object : LocationListener {
            override fun onLocationChanged(location: Location) {
                LocationProvider.getInstance().lastLocation = location
                PushPrefs.setStoredLocation(location, context)
                ConnectionManager.getInstance().queueLocationCheck(context, location)
            }
        }, Looper.getMainLooper())
    }
}
