/*
 * Runs on a successful location-check reply. The body is parsed once to check that it is JSON and
 * which keys it has, then ResponseParser extracts the locations and iBeacon UUIDs from the raw
 * string.
 */
package app.push

import android.content.Context
import app.prefs.PushPrefs
import cz.msebera.android.httpclient.Header
import ie.imobile.extremepush.api.model.LocationItem
import org.json.JSONArray
import org.json.JSONObject
import java.lang.ref.WeakReference

/**
 * Stores what a location check (or a push carrying them) sends: the geofence locations, kept as
 * JSON in PushPrefs' old locations, and the iBeacon UUIDs to scan for. Each is replaced only when
 * the response carries it.
 */
class MessageSyncHandler(context: Context?) : BaseResponseHandler(TAG, "Location sync failed: ") {
    private val contextRef = WeakReference(context)

    override fun onSuccess(statusCode: Int, headers: Array<Header>?, responseString: String?) {
        val context = contextRef.get() ?: return
        // A null or non-JSON body is dropped without error, and the stored data stays as it was.
        val response = responseString ?: return
        val json = try {
            JSONObject(response.trim())
        } catch (e: Exception) {
            return
        }
        if (json.has("locations")) {
            // An empty "locations" array still replaces the stored list and leaves "[]"; only a
            // missing key keeps the old one.
            val locations = JSONArray()
            for (item in ResponseParser.parseLocations(response, context)) {
                // The cast throws ClassCastException if the parser returns anything other than a
                // LocationItem.
                val location = item as LocationItem
                locations.put(
                    JSONObject()
                        .put("id", location.id)
                        .put("latitude", location.latitude)
                        .put("longitude", location.longitude)
                        .put("radius", location.radius.toDouble())
                        .put("title", location.title)
                )
            }
            PushPrefs.setOldLocations(context, locations.toString())
        }
        // A null result from getIbeaconUuids keeps the stored UUIDs.
        ResponseParser.getIbeaconUuids(response)?.let { PushPrefs.setIbeaconUuids(it, context) }
    }

    private companion object {
        const val TAG = "MessageSyncHandler"
    }
}
