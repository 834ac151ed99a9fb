/*
 * Wraps TileSpec's location and beacon bodies as JSONObjects rather than HTTP entities and adds
 * only a "type" field. Unlike TileSpec's offline builders, these add no timestamp.
 */
package app.push

import android.content.Context
import android.location.Location
import app.beacon.Beacon
import org.json.JSONObject

/**
 * The geo and beacon events ConnectionManager hands to the EventNotifier instead of sending them
 * over HTTP: the same fields as TileSpec's bodies plus the event "type".
 */
object RequestBodies {

    /**
     * Null handling is locationBody's: a null location leaves out the coordinates, and a null id
     * leaves out the location_id key.
     */
    @JvmStatic
    fun locationHitBody(context: Context, locationId: String?, location: Location?): JSONObject =
        TileSpec.locationBody(context, locationId, location).put("type", "locationHit")

    @JvmStatic
    fun locationExitBody(context: Context, locationId: String?, location: Location?): JSONObject =
        TileSpec.locationBody(context, locationId, location).put("type", "locationExit")

    @JvmStatic
    fun beaconHitBody(context: Context, beacon: Beacon): JSONObject =
        TileSpec.beaconBody(context, beacon).put("type", "iBeaconHit")

    @JvmStatic
    fun beaconExitBody(context: Context, beacon: Beacon): JSONObject =
        TileSpec.beaconBody(context, beacon).put("type", "iBeaconExit")
}
