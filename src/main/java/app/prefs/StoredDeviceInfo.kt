/*
 * Keeps a private SharedPreferences file of string attributes, one fixed key per attribute, behind
 * static getter and setter pairs that Java can call. Every pair goes through the same two private
 * helpers, so all attributes share one file and handle null and missing values the same way. A
 * value set through a setter can be read back at once through the getter, while the disk write
 * finishes in the background.
 */
package app.prefs

import android.content.Context

/**
 * The device attributes last sent to the push server, one stored string per attribute ("" when
 * never stored). DeviceInfoUtils compares them with the current values to send only changes.
 */
object StoredDeviceInfo {
    private const val PREFS = "xp_device_info"

    /**
     * Opens the preferences file on each call. A missing key yields the default "", and the elvis
     * covers the platform type of getString, so callers never get null.
     */
    private fun get(context: Context, key: String): String =
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(key, "") ?: ""

    /**
     * A null value is stored as "", so after setX(null) the getter returns the same "" as for a
     * key never written, and a comparison cannot tell the two apart.
     */
    private fun set(context: Context, key: String, value: String?) {
        // apply() updates the in-memory copy immediately and writes to disk asynchronously without
        // reporting the outcome; commit() would block and return it.
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(key, value ?: "").apply()
    }

    /**
     * Each pair below maps one attribute to its own key. A new attribute needs a key that no other
     * pair uses, or the two would overwrite each other.
     */
    @JvmStatic fun getToken(context: Context): String = get(context, "token")
    @JvmStatic fun setToken(context: Context, value: String?) = set(context, "token", value)

    @JvmStatic fun getName(context: Context): String = get(context, "name")
    @JvmStatic fun setName(context: Context, value: String?) = set(context, "name", value)

    @JvmStatic fun getDeviceId(context: Context): String = get(context, "device_id")
    @JvmStatic fun setDeviceId(context: Context, value: String?) = set(context, "device_id", value)

    @JvmStatic fun getDeviceOs(context: Context): String = get(context, "device_os")
    @JvmStatic fun setDeviceOs(context: Context, value: String?) = set(context, "device_os", value)

    @JvmStatic fun getCountry(context: Context): String = get(context, "country")
    @JvmStatic fun setCountry(context: Context, value: String?) = set(context, "country", value)

    @JvmStatic fun getCarrierName(context: Context): String = get(context, "carrier_name")
    @JvmStatic fun setCarrierName(context: Context, value: String?) = set(context, "carrier_name", value)

    @JvmStatic fun getTimezone(context: Context): String = get(context, "timezone")
    @JvmStatic fun setTimezone(context: Context, value: String?) = set(context, "timezone", value)

    @JvmStatic fun getBundleVersion(context: Context): String = get(context, "bundle_version")
    @JvmStatic fun setBundleVersion(context: Context, value: String?) = set(context, "bundle_version", value)

    @JvmStatic fun getLibVersion(context: Context): String = get(context, "lib_version")
    @JvmStatic fun setLibVersion(context: Context, value: String?) = set(context, "lib_version", value)

    @JvmStatic fun getLanguage(context: Context): String = get(context, "language")
    @JvmStatic fun setLanguage(context: Context, value: String?) = set(context, "language", value)

    @JvmStatic fun getUserAgent(context: Context): String = get(context, "user_agent")
    @JvmStatic fun setUserAgent(context: Context, value: String?) = set(context, "user_agent", value)

    @JvmStatic fun getDeviceAdid(context: Context): String = get(context, "device_adid")
    @JvmStatic fun setDeviceAdid(context: Context, value: String?) = set(context, "device_adid", value)

    @JvmStatic fun getReferrer(context: Context): String = get(context, "referrer")
    @JvmStatic fun setReferrer(context: Context, value: String?) = set(context, "referrer", value)

    @JvmStatic fun getSubscription(context: Context): String = get(context, "subscription")
    @JvmStatic fun setSubscription(context: Context, value: String?) = set(context, "subscription", value)

    @JvmStatic fun getExternalId(context: Context): String = get(context, "external_id")
    @JvmStatic fun setExternalId(context: Context, value: String?) = set(context, "external_id", value)

    @JvmStatic fun getUserId(context: Context): String = get(context, "user_id")
    @JvmStatic fun setUserId(context: Context, value: String?) = set(context, "user_id", value)

    /**
     * Stored under its own key, separate from device_id above; writing one leaves the other
     * unchanged.
     */
    @JvmStatic fun getXpDeviceId(context: Context): String = get(context, "xp_device_id")
    @JvmStatic fun setXpDeviceId(context: Context, value: String?) = set(context, "xp_device_id", value)

    @JvmStatic fun getPushSenderId(context: Context): String = get(context, "push_sender_id")
    @JvmStatic fun setPushSenderId(context: Context, value: String?) = set(context, "push_sender_id", value)

    @JvmStatic fun getPushKeys(context: Context): String = get(context, "push_keys")
    @JvmStatic fun setPushKeys(context: Context, value: String?) = set(context, "push_keys", value)
}
