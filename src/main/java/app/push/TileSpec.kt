/*
 * Every builder starts from base, adds its own fields with org.json put, and wraps the result
 * through entity as a UTF-8 application/json StringEntity. Because org.json's put with a null
 * value removes the key, any null argument simply leaves that field out of the body. Fields added
 * after base share the body's namespace, so a param or extra key named "appkey" or "id" replaces
 * the base value. RequestBodies reuses the location and beacon bodies, adding the event type
 * without the entity wrapping.
 */
package app.push

import android.content.Context
import android.location.Location
import app.beacon.Beacon
import app.prefs.DeviceInfoUtils
import app.prefs.PushPrefs
import cz.msebera.android.httpclient.entity.StringEntity
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.io.UnsupportedEncodingException

/**
 * Builds the JSON bodies of the push server requests sent by ApiClient, and of the geo and beacon
 * events LocationResponseHandler keeps for later (buildOffline*: they also carry the event type and
 * the time it happened). Every body names the app ("appkey") and the server's device id ("id").
 */
object TileSpec {

    @JvmStatic
    @Throws(JSONException::class, UnsupportedEncodingException::class)
    fun buildActionDelivered(context: Context, deliveredId: String?, extra: JSONObject?): StringEntity =
        entity(base(context).put("action_id", deliveredId).put("data", extra))

    /**
     * Example: pushId "p1" with a null responseUrl gives appkey, id and push_id, and no url key.
     */
    @JvmStatic
    @Throws(JSONException::class, UnsupportedEncodingException::class)
    fun buildDeliveryReceipt(context: Context, pushId: String?, responseUrl: String?): StringEntity =
        entity(base(context).put("push_id", pushId).put("url", responseUrl))

    /** All device attributes not yet stored, see DeviceInfoUtils.buildDeviceParams. */
    @JvmStatic
    @Throws(JSONException::class, UnsupportedEncodingException::class)
    fun buildDeviceCreate(context: Context): StringEntity =
        entity(putAll(base(context), DeviceInfoUtils.buildDeviceParams(context)))

    /** Null when [params] holds nothing to update. */
    @JvmStatic
    @Throws(JSONException::class, UnsupportedEncodingException::class)
    fun buildDeviceUpdate(context: Context, params: Map<*, *>?): StringEntity? =
        if (params.isNullOrEmpty()) null else entity(putAll(base(context), params))

    /** [additionalJson]'s keys are added to the body. */
    @JvmStatic
    @Throws(JSONException::class, UnsupportedEncodingException::class)
    fun buildActionHit(
        context: Context, actionId: String?, actionUrl: String?, actionType: Int?, pushId: Int?, additionalJson: JSONObject?,
    ): StringEntity {
        // The four fixed fields go in before additionalJson, so an additional key with the same
        // name, such as "push_id", overwrites them.
        val body = base(context)
            .put("action_id", actionId)
            .put("action_url", actionUrl)
            .put("action_type", actionType)
            .put("push_id", pushId)
        // Values are copied as they are, so nested objects and arrays stay nested. A null
        // additionalJson adds nothing.
        additionalJson?.keys()?.forEach { key -> body.put(key, additionalJson.get(key)) }
        return entity(body)
    }

    @JvmStatic
    @Throws(JSONException::class, UnsupportedEncodingException::class)
    fun buildEventHit(context: Context, eventTimestamp: String?, eventName: String?, eventProps: String?): StringEntity =
        entity(base(context).put("timestamp", eventTimestamp).put("event", eventName).put("value", eventProps))

    /**
     * An empty list still sends an empty "tags" array.
     */
    @JvmStatic
    @Throws(JSONException::class, UnsupportedEncodingException::class)
    fun buildTagsHit(context: Context, tags: List<*>): StringEntity =
        entity(base(context).put("tags", JSONArray(tags)))

    @JvmStatic
    @Throws(JSONException::class, UnsupportedEncodingException::class)
    fun buildImpressionsHit(context: Context, impressions: List<*>): StringEntity =
        entity(base(context).put("impressions", JSONArray(impressions)))

    @JvmStatic
    @Throws(JSONException::class, UnsupportedEncodingException::class)
    fun buildLocationHit(context: Context, locationId: String?, location: Location?): StringEntity =
        entity(locationBody(context, locationId, location))

    /**
     * locationId is null here, so the body carries no location_id, only the coordinates.
     */
    @JvmStatic
    @Throws(JSONException::class, UnsupportedEncodingException::class)
    fun buildLocationsCheck(context: Context, location: Location): StringEntity =
        entity(locationBody(context, null, location))

    @JvmStatic
    @Throws(JSONException::class, UnsupportedEncodingException::class)
    fun buildLocationExit(context: Context, locationId: String?, location: Location?): StringEntity =
        entity(locationBody(context, locationId, location))

    /**
     * The inbox request and the badge request send only the base fields.
     */
    @JvmStatic
    @Throws(JSONException::class, UnsupportedEncodingException::class)
    fun buildInboxRequest(context: Context): StringEntity = entity(base(context))

    @JvmStatic
    @Throws(JSONException::class, UnsupportedEncodingException::class)
    fun buildInboxBadge(context: Context): StringEntity = entity(base(context))

    /**
     * [sessions] maps a session's start to its duration, both in seconds (see SessionFlags).
     * Sessions of zero duration are left out; null when none is left.
     */
    @JvmStatic
    @Throws(JSONException::class, UnsupportedEncodingException::class)
    fun buildDeviceStatistics(context: Context, sessions: Map<*, *>): StringEntity? {
        val list = JSONArray()
        for ((start, duration) in sessions) {
            // A non-numeric duration makes this cast throw ClassCastException. Negative durations
            // are dropped just like zero ones.
            if ((duration as Number).toLong() > 0) {
                // start is put as the map key stands, so its JSON type follows the key's type.
                list.put(JSONObject().put("start", start).put("duration", duration))
            }
        }
        // Example: {1000: 120, 1300: 0} yields one session, while {1000: 0} yields null and no
        // request body.
        if (list.length() == 0) return null
        // user_id comes from PushPrefs.getCurrentId, a field the other bodies do not carry.
        return entity(base(context).put("user_id", PushPrefs.getCurrentId(context)).put("sessions", list))
    }

    /**
     * The timestamp is put exactly as given. buildIbeaconExit differs only in its name; the two
     * bodies are identical.
     */
    @JvmStatic
    @Throws(JSONException::class, UnsupportedEncodingException::class)
    fun buildIbeaconHit(context: Context, beacon: Beacon, timestamp: Long): StringEntity =
        entity(beaconBody(context, beacon).put("timestamp", timestamp))

    @JvmStatic
    @Throws(JSONException::class, UnsupportedEncodingException::class)
    fun buildIbeaconExit(context: Context, beacon: Beacon, timestamp: Long): StringEntity =
        entity(beaconBody(context, beacon).put("timestamp", timestamp))

    /**
     * The offline builders stamp the current time, in seconds, at the moment they are called, so
     * the timestamp is the build time.
     */
    @JvmStatic
    @Throws(JSONException::class, UnsupportedEncodingException::class)
    fun buildOfflineLocationHit(context: Context, locationId: String?, location: Location?): StringEntity =
        entity(offline(locationBody(context, locationId, location), "locationHit"))

    @JvmStatic
    @Throws(JSONException::class, UnsupportedEncodingException::class)
    fun buildOfflineLocationExit(context: Context, locationId: String?, location: Location?): StringEntity =
        entity(offline(locationBody(context, locationId, location), "locationExit"))

    @JvmStatic
    @Throws(JSONException::class, UnsupportedEncodingException::class)
    fun buildOfflineIbeaconHit(context: Context, beacon: Beacon?): StringEntity =
        entity(offline(beaconBody(context, beacon), "iBeaconHit"))

    @JvmStatic
    @Throws(JSONException::class, UnsupportedEncodingException::class)
    fun buildOfflineIbeaconExit(context: Context, beacon: Beacon?): StringEntity =
        entity(offline(beaconBody(context, beacon), "iBeaconExit"))

    /** The app key the SDK was built with (PushPrefs writes it with setAppKey) and the server device id. */
    @JvmStatic
    fun base(context: Context): JSONObject = JSONObject()
        .put("appkey", context.getSharedPreferences("gcmlib_pref", Context.MODE_PRIVATE).getString("SHARED_APP_KEY", ""))
        .put("id", PushPrefs.getServerDeviceId(context))

    /** A location event; the coordinates are left out when [location] is null. */
    @JvmStatic
    fun locationBody(context: Context, locationId: String?, location: Location?): JSONObject {
        // location_id is put before the null check, so it is present whenever locationId is
        // non-null, even when there are no coordinates.
        val body = base(context).put("location_id", locationId)
        if (location != null) {
            // Latitude and longitude are the doubles Location reports, in degrees.
            body.put("latitude", location.latitude).put("longitude", location.longitude)
        }
        return body
    }

    /** A beacon event; the beacon fields are left out when [beacon] is null. */
    @JvmStatic
    fun beaconBody(context: Context, beacon: Beacon?): JSONObject {
        val body = base(context)
        // Example: a null beacon gives only appkey and id, and buildOffline* then adds type and
        // timestamp.
        if (beacon != null) {
            body.put("uuid", beacon.uuid).put("major", beacon.major).put("minor", beacon.minor)
        }
        return body
    }

    /**
     * Example: a currentTimeMillis of 1234567 gives timestamp 1234, truncated to whole seconds.
     * "type" replaces any earlier key of that name.
     */
    private fun offline(body: JSONObject, type: String): JSONObject =
        body.put("type", type).put("timestamp", System.currentTimeMillis() / 1000)

    /**
     * Each key goes through toString, so a numeric key 5 becomes "5". Values are put with
     * org.json's usual handling of null and types.
     */
    private fun putAll(body: JSONObject, params: Map<*, *>): JSONObject {
        for ((key, value) in params) body.put(key.toString(), value)
        return body
    }

    /**
     * The deprecated three-argument constructor sets both the content type and the charset, and
     * encodes the body text as UTF-8.
     */
    @Suppress("DEPRECATION")
    private fun entity(body: JSONObject): StringEntity = StringEntity(body.toString(), "application/json", "UTF-8")
}
