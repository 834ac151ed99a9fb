/*
 * A process-wide singleton holding the latest location. LocationTracker writes it on every update,
 * and readers fall back to the fused provider while nothing has been stored.
 */
package app.location

import android.annotation.SuppressLint
import android.location.Location
import com.google.android.gms.location.LocationServices
import googleapi.ApiClientManager

/**
 * The device's last location for the push SDK: the last one LocationTracker received, else the
 * fused provider's last known one (null when there is none or the API client is not connected).
 */
class LocationProvider private constructor() {

    /**
     * Volatile, because the main-looper listener in LocationTracker writes it and other threads
     * may read it.
     */
    @Volatile
    var lastLocation: Location? = null
        @SuppressLint("MissingPermission")
        get() = field ?: try {
            if (ApiClientManager.isReady() && ApiClientManager.getInstance().client.isConnected) {
                LocationServices.FusedLocationApi.getLastLocation(ApiClientManager.getInstance().client)
            } else {
                null
            }
        } catch (e: SecurityException) {
            null
        }

    companion object {
        private val instance = LocationProvider()

        @JvmStatic
        fun getInstance(): LocationProvider = instance
    }
}
