/*
 * Decides whether the app may use location, gated first on the geo preference and then on both the
 * coarse and fine permissions. When the permission check method is unavailable, it probes instead
 * by asking the fused location provider for updates through a pending service intent, treating a
 * successful request as granted and a disconnected client or any exception as not granted.
 * isLocationEnabled reports whether either the GPS or the network provider is on.
 */
package app.prefs;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;

import androidx.core.content.ContextCompat;

import com.google.android.gms.location.LocationRequest;

import googleapi.ApiClientManager;

import ie.imobile.extremepush.location.GeoLocationService;

public abstract class LocationPermissions {
    private static String TAG = "h";
    /**
     * Set only by the probe path in checkLocationPermission and null until that path runs.
     */
    public static PendingIntent locationPendingIntent;

    public static boolean checkLocationPermission(Context context) {
        boolean permission = false;

        context.checkCallingOrSelfPermission("android.permission.ACCESS_COARSE_LOCATION");
        context.checkCallingOrSelfPermission("android.permission.ACCESS_FINE_LOCATION");

        // With the geo preference off, the result is false without looking at permissions.
        if (!PushPrefs.isGeoEnabled(context)) {
            Logger.log(TAG, "Location functionality not enabled in PushConnector");
            permission = false;
        } else {
            try {
                int locationPermissionPre21Coarse = ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_COARSE_LOCATION");
                int locationPermissionPre21Fine = ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_FINE_LOCATION");
                // Both permissions must be granted; coarse alone gives false.
                if ((locationPermissionPre21Coarse == PackageManager.PERMISSION_GRANTED) && (locationPermissionPre21Fine == PackageManager.PERMISSION_GRANTED)) {
                    Logger.log(TAG, "Android >= 23: Location permissions granted");
                    permission = true;
                } else {
                    Logger.log(TAG, "Android >= 23: Location permissions not granted");
                    permission = false;
                }
            } catch (NoSuchMethodError e) {
                // Older support libraries: probe by requesting a location update
                try {
                    LocationRequest locationRequest = LocationRequest.create();
                    locationRequest.setPriority(105);
                    // Interval in milliseconds.
                    locationRequest.setInterval(1L);
                    Intent googlePendingIntent = new Intent(context, GeoLocationService.class);
                    googlePendingIntent.setAction("location_permission_check");
                    // Request code 0 with FLAG_UPDATE_CURRENT makes repeated probes reuse one
                    // matching PendingIntent and refresh its extras.
                    locationPendingIntent = PendingIntent.getService(context, 0, googlePendingIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

                    // Without a ready and connected client nothing is requested and the result is
                    // false.
                    if ((ApiClientManager.isReady() && ApiClientManager.getInstance().getClient().isConnected())
                    ) {
                        com.google.android.gms.location.LocationServices.FusedLocationApi.requestLocationUpdates(ApiClientManager.getInstance().getClient(), locationRequest, locationPendingIntent);
                        Logger.log(TAG, "Android >= 23: Support-v4 < 23 but location permissions granted");
                        permission = true;
                    } else {
                        Logger.log(TAG, "Android >= 23: Support-v4 < 23, GoogleApiClient not connected");
                        permission = false;
                    }
                } catch (Exception ex) {
                    permission = false;
                    Logger.log(TAG, "Android >= 23: Support-v4 < 23 and location permissions manually revoked by user");
                }
            }
        }

        return permission;
    }

    public static boolean isLocationEnabled(LocationManager locationManager) {
        return (locationManager.isProviderEnabled("gps")) || (locationManager.isProviderEnabled("network"));
    }
}
