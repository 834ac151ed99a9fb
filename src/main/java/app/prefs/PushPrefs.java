/*
 * Persists the SDK's settings, identifiers and cached inbox data as typed key/value pairs in one
 * private SharedPreferences file named "gcmlib_pref", through static getter and setter pairs. Each
 * accessor first passes the given Context to isReady. When that check fails, reads return a fixed
 * fallback and writes are dropped without any error, so callers never see an exception from a null
 * or unusable context. Writes go through apply, which updates the in-memory values at once and
 * saves to disk in the background, so a later read in the same process already sees the new value.
 * The user and current id accessors look up their file through PushConnector.appContext before the
 * passed context, and setInboxMessages compares those two ids before it writes. The one value kept
 * outside the file is a static Intent held in memory.
 */
package app.prefs;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.Intent;
import android.location.Location;
import android.text.TextUtils;

import app.push2.PushConnector;
import util.Defaults;

import ie.imobile.extremepush.ui.InboxActivity;
import ie.imobile.extremepush.ui.OnclickPushActivity;

import java.lang.ref.Reference;
import java.text.Collator;
import java.util.HashSet;
import java.util.Set;
import java.util.TreeSet;

/**
 * Holds no instance state: every member is static, so the class serves only as a namespace of
 * preference calls keyed by string.
 */
public abstract class PushPrefs {

    /**
     * Log tag passed to Logger for every error this class reports.
     */
    private static final String TAG = "t";
    /**
     * Kept only in this process's memory, unlike every other value here, which lives in the
     * preferences file. It is therefore null again after a process restart, and getSavedIntent
     * returns whatever the last setSavedIntent stored, including null.
     */
    private static Intent savedIntent;

    //Location Util
    public static void setSharedLocation(Location location, Context context){
        // Latitude and longitude are narrowed from double to float because they are stored with
        // putFloat. Near 53 degrees a float can only step by 2^-18, about 0.0000038 degrees or
        // roughly 0.4 m, so a coordinate read back may differ in its sixth decimal place.
        if(isReady(context)) {
            SharedPreferences prefs = context.getSharedPreferences(
                    "gcmlib_pref", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putFloat("shared_location_latitude",
                    (float)location.getLatitude());
            editor.putFloat("shared_location_longitude",
                    (float)location.getLongitude());
            // apply returns before the disk write finishes; the new coordinates are visible to
            // getSharedLocation and getStoredLocation in this process right away.
            editor.apply();
        }
    }

    public static void setStoredLocation(Location location, Context context){
        // Writes exactly the same two keys as setSharedLocation, so the stored and shared
        // locations are one value and whichever setter ran last wins.
        if(isReady(context)) {
            SharedPreferences prefs = context.getSharedPreferences(
                    "gcmlib_pref", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putFloat("shared_location_latitude",
                    (float)location.getLatitude());
            editor.putFloat("shared_location_longitude",
                    (float)location.getLongitude());
            editor.apply();
        }
    }

    public static Location getSharedLocation(Context context){
        // Builds a new Location on each call with the provider name "SharedPrefs". When no
        // location was ever saved, both keys fall back to 0, so the result is the point (0, 0)
        // rather than null. Null is returned only when the context fails isReady, so callers must
        // tell "never saved" apart from a real point themselves.
        if(isReady(context)) {
            SharedPreferences prefs = context.getSharedPreferences(
                    "gcmlib_pref", Context.MODE_PRIVATE);
            float latitude = prefs.getFloat("shared_location_latitude", (float) 0.00);
            float longitude = prefs.getFloat("shared_location_longitude", (float) 0.00);
            Location loc = new Location("SharedPrefs");
            loc.setLatitude(latitude);
            loc.setLongitude(longitude);
            return loc;
        }
        return null;
    }

    public static Location getStoredLocation(Context context){
        // Reads the same keys as getSharedLocation and returns an equal but separate Location
        // object, so changing one result leaves the other untouched.
        if(isReady(context)) {
            SharedPreferences prefs = context.getSharedPreferences(
                    "gcmlib_pref", Context.MODE_PRIVATE);
            float latitude = prefs.getFloat("shared_location_latitude", (float) 0.00);
            float longitude = prefs.getFloat("shared_location_longitude", (float) 0.00);
            Location loc = new Location("SharedPrefs");
            loc.setLatitude(latitude);
            loc.setLongitude(longitude);
            return loc;
        }
        return null;
    }

    // Const Prefs Util Methods
    public static String getExternalId(Context context) {
        // Passing 0 as the mode is the same as Context.MODE_PRIVATE, so this call and the later
        // numeric-mode calls open the same file as the calls that name the constant. An empty
        // string means either no external id is stored or the context is not ready.
        if(isReady(context)) {
            return context.getSharedPreferences("gcmlib_pref", 0).getString("SHARED_EXTERNAL_ID", "");
        }

        return "";
    }

    public static String getUserId(Context context) {
        // Prefers the Context behind PushConnector.appContext, a Reference that may be null or
        // already cleared. It falls back to the caller's context only when that one is missing or
        // fails isReady, so the caller's context may even be null while the application context is
        // alive. Both lead to the same file name, so the choice changes only which context
        // performs the read.
        Reference appContextRef = PushConnector.appContext;
        Context applicationContext = (appContextRef != null) ? (Context) appContextRef.get() : null;
        SharedPreferences prefs = null;

        if (isReady(applicationContext))
            prefs = applicationContext.getSharedPreferences("gcmlib_pref", Context.MODE_PRIVATE);
        else if (isReady(context))
            prefs = context.getSharedPreferences("gcmlib_pref", Context.MODE_PRIVATE);

        // prefs stays null only when neither context passes isReady, and then "" comes back, the
        // same value as an id that was never set.
        if (prefs != null) {
            return prefs.getString("SHARED_USER_ID", "");
        }
        return "";
    }

    public static void setUserId(Context context, String value) {
        // Uses the same application-context-first lookup as getUserId, so reads and writes of the
        // user id go through one context while PushConnector.appContext is set. When neither
        // context is ready, the value is not saved and nothing reports it.
        Reference appContextRef = PushConnector.appContext;
        Context applicationContext = (appContextRef != null) ? (Context) appContextRef.get() : null;
        SharedPreferences prefs = null;

        if (isReady(applicationContext))
            prefs = applicationContext.getSharedPreferences("gcmlib_pref", Context.MODE_PRIVATE);
        else if (isReady(context))
            prefs = context.getSharedPreferences("gcmlib_pref", Context.MODE_PRIVATE);

        if (prefs != null) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("SHARED_USER_ID", value);
            editor.apply();
        }
    }

    public static String getCurrentId(Context context) {
        // Same resolution order as getUserId. setInboxMessages compares this value with the user
        // id, and because both default to "", an install with neither id stored still counts as a
        // match.
        Reference appContextRef = PushConnector.appContext;
        Context applicationContext = (appContextRef != null) ? (Context) appContextRef.get() : null;
        SharedPreferences prefs = null;

        if (isReady(applicationContext))
            prefs = applicationContext.getSharedPreferences("gcmlib_pref", Context.MODE_PRIVATE);
        else if (isReady(context))
            prefs = context.getSharedPreferences("gcmlib_pref", Context.MODE_PRIVATE);

        if (prefs != null) {
            return prefs.getString("SHARED_CURRENT_ID", "");
        }
        return "";
    }

    public static void setCurrentId(Context context, String value) {
        Reference appContextRef = PushConnector.appContext;
        Context applicationContext = (appContextRef != null) ? (Context) appContextRef.get() : null;
        SharedPreferences prefs = null;

        if (isReady(applicationContext))
            prefs = applicationContext.getSharedPreferences("gcmlib_pref", Context.MODE_PRIVATE);
        else if (isReady(context))
            prefs = context.getSharedPreferences("gcmlib_pref", Context.MODE_PRIVATE);

        // Saving a current id that differs from the stored user id makes setInboxMessages skip
        // every later inbox write until the two ids are equal again.
        if (prefs != null) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("SHARED_CURRENT_ID", value);
            editor.apply();
        }
    }

    public static String getRegistrationIid(Context context) {
        if(isReady(context)) {
            // Unset and not-ready both yield "", so an empty result cannot show which of the two
            // happened.
            return context.getSharedPreferences("gcmlib_pref", 0).getString("registration_iid", "");
        }

        return "";
    }

    public static void setRegistrationIid(String value, Context context) {
        if(isReady(context)) {
            SharedPreferences.Editor editor = context.getSharedPreferences("gcmlib_pref", 0).edit();

            editor.putString("registration_iid", value);
            editor.apply();
        }
    }

    public static String getServerDeviceId(Context context) {
        if(isReady(context)) {
            // Read-only lookup with "" as the fallback; setServerDeviceId takes the context first,
            // unlike most setters here, which take the value first.
            return context.getSharedPreferences("gcmlib_pref", 0).getString("server_device_id", "");
        }

        return "";
    }

    public static void setServerDeviceId(Context context, String value) {
        if(isReady(context)) {
            SharedPreferences.Editor editor = context.getSharedPreferences("gcmlib_pref", 0).edit();

            editor.putString("server_device_id", value);
            editor.apply();
        }
    }

    public static String getAdid(Context context) {
        if(isReady(context)) {
            return context.getSharedPreferences("gcmlib_pref", 0).getString("SHARED_ADID", "");
        }

        return "";
    }

    public static void setAdid(String value, Context context) {
        if(isReady(context)) {
            SharedPreferences.Editor editor = context.getSharedPreferences("gcmlib_pref", 0).edit();

            editor.putString("SHARED_ADID", value);
            editor.apply();
        }
    }

    public static String getSenderId(Context context) {
        // The fallback sender id is read on every call, because Java evaluates the default
        // argument before getString runs, even when sender_id is present. The stored sender_id
        // wins when set; otherwise the fallback, itself "" when unset, is returned. Example: with
        // sender_id unset and fallback_sender_id "X" the result is "X", and after setSenderId("Y")
        // it is "Y". A context that fails isReady gives "" without consulting the fallback.
        if(isReady(context)) {
            return context.getSharedPreferences("gcmlib_pref", 0).getString("sender_id", getFallbackSenderId(context));
        }

        return "";
    }

    public static void setSenderId(String value, Context context) {
        if(isReady(context)) {
            SharedPreferences.Editor editor = context.getSharedPreferences("gcmlib_pref", 0).edit();

            // putString with a null value removes the key under SharedPreferences rules, after
            // which getSenderId returns the fallback sender id again.
            editor.putString("sender_id", value);
            editor.apply();
        }
    }

    public static String getServerAppKey(Context context) {
        if(isReady(context)) {
            return context.getSharedPreferences("gcmlib_pref", 0).getString("server_app_key", "");
        }

        return "";
    }

    public static void setServerAppKey(String value, Context context) {
        if(isReady(context)) {
            SharedPreferences.Editor editor = context.getSharedPreferences("gcmlib_pref", 0).edit();

            editor.putString("server_app_key", value);
            editor.apply();
        }
    }

    public static void setAppKey(String value, Context context) {
        if(isReady(context)) {
            SharedPreferences.Editor editor = context.getSharedPreferences("gcmlib_pref", 0).edit();

            // Writes SHARED_APP_KEY, a different key from the server_app_key that setServerAppKey
            // writes, so the two values are stored and changed independently.
            editor.putString("SHARED_APP_KEY", value);
            editor.apply();
        }
    }

    public static void setAdditionalConfig(String value, Context context) {
        if(isReady(context)) {
            SharedPreferences.Editor editor = context.getSharedPreferences("gcmlib_pref", 0).edit();

            // Stored as a single opaque string; no parsing or validation happens here, so callers
            // own its format.
            editor.putString("SHARED_ADDITIONAL_CONFIG", value);
            editor.apply();
        }
    }

    /**
     * The configured two-letter country, "" when none is set; callers then fall back to the SIM
     * country.
     */
    public static String getCountry(Context context) {
        if(isReady(context)) {
            return context.getSharedPreferences("gcmlib_pref", 0).getString("SHARED_COUNTRY", "");
        }

        return "";
    }

    public static String getFallbackSenderId(Context context) {
        // Also serves as the default inside getSenderId, so changing it affects getSenderId only
        // while sender_id itself is unset.
        if(isReady(context)) {
            return context.getSharedPreferences("gcmlib_pref", 0).getString("fallback_sender_id", "");
        }

        return "";
    }
    public static void setFallbackSenderId(String value, Context context) {
        if(isReady(context)) {
            SharedPreferences.Editor editor = context.getSharedPreferences("gcmlib_pref", 0).edit();

            editor.putString("fallback_sender_id", value);
            editor.apply();
        }
    }

    public static String getServerUrl(Context context) {
        if(isReady(context)) {
            // "" when unset, so callers need their own handling for a missing server address
            // rather than relying on a built-in default here.
            return context.getSharedPreferences("gcmlib_pref", 0).getString("server_url", "");
        }

        return "";
    }

    public static void setServerUrl(String value, Context context) {
        if(isReady(context)) {
            SharedPreferences.Editor editor = context.getSharedPreferences("gcmlib_pref", 0).edit();

            editor.putString("server_url", value);
            editor.apply();
        }
    }

    public static String getReferrer(Context context) {
        if(isReady(context)) {
            // Only a reader for the referrer key is present in this class, and it returns "" when
            // unset or when the context is not ready.
            return context.getSharedPreferences("gcmlib_pref", 0).getString("SHARED_REFERRER", "");
        }

        return "";
    }

    public static String getPropertyDeviceKey(Context context) {
        if(isReady(context)) {
            return context.getSharedPreferences("gcmlib_pref", 0).getString("SHARED_PROPERTY_DEVICE_KEY", "");
        }

        return "";
    }

    public static void setPropertyDeviceKey(Context context, String value) {
        if(isReady(context)) {
            SharedPreferences.Editor editor = context.getSharedPreferences("gcmlib_pref", 0).edit();
            // Writes the device key without the blank line the other setters use; behaviour is the
            // same single-key apply.
            editor.putString("SHARED_PROPERTY_DEVICE_KEY", value);
            editor.apply();
        }
    }

    public static int getPropertyAppVersion(Context context) {
        if(isReady(context)) {
            // 30 is returned both for an unset key and for a context that fails isReady, so
            // callers cannot tell those cases apart from a saved 30.
            return context.getSharedPreferences("gcmlib_pref", 0).getInt("SHARED_PROPERTY_APP_VERSION",30);
        }

        return 30;
    }

    public static void setPropertyAppVersion(Context context, int value) {
        if(isReady(context)) {
            SharedPreferences.Editor editor = context.getSharedPreferences("gcmlib_pref", 0).edit();

            editor.putInt("SHARED_PROPERTY_APP_VERSION", value);
            editor.apply();
        }
    }

    public static boolean isPropertyTagBatching(Context context) {
        if(isReady(context)) {
            // Defaults to false in both branches, so tag batching stays off until
            // setPropertyTagBatching(true) has been saved.
            return context.getSharedPreferences("gcmlib_pref", 0).getBoolean("SHARED_PROPERTY_TAG_BATCHING", false);
        }

        return false;
    }

    public static void setPropertyTagBatching(boolean propertyTagBatching, Context context) {
        if(isReady(context)) {
            SharedPreferences.Editor editor = context.getSharedPreferences("gcmlib_pref", 0).edit();
            editor.putBoolean("SHARED_PROPERTY_TAG_BATCHING", propertyTagBatching);
            editor.apply();
        }
    }

    public static boolean isPropertyImpBatching(Context context) {
        if(isReady(context)) {
            // Same false-by-default rule as tag batching; the two flags are separate keys and can
            // differ.
            return context.getSharedPreferences("gcmlib_pref", 0).getBoolean("SHARED_PROPERTY_IMP_BATCHING", false);
        }

        return false;
    }

    public static void setPropertyImpBatching(boolean propertyImpBatching, Context context) {
        if(isReady(context)) {
            SharedPreferences.Editor editor = context.getSharedPreferences("gcmlib_pref", 0).edit();
            editor.putBoolean("SHARED_PROPERTY_IMP_BATCHING", propertyImpBatching);
            editor.apply();
        }
    }

    public static int getImpStoreLimit(Context context) {
        if(isReady(context)) {
            // 1000 is both the unset value and the not-ready value. The tag and session store
            // limits below use the same 1000 default under their own keys, so raising one limit
            // leaves the others at 1000.
            return context.getSharedPreferences("gcmlib_pref", 0).getInt("SHARED_IMP_STORE_LIMIT", 1000);
        }

        return 1000;
    }

    public static void setImpStoreLimit(int value, Context context) {
        if(isReady(context)) {
            SharedPreferences.Editor editor = context.getSharedPreferences("gcmlib_pref", 0).edit();

            editor.putInt("SHARED_IMP_STORE_LIMIT", value);
            editor.apply();
        }
    }

    public static int getTagStoreLimit(Context context) {
        if(isReady(context)) {
            return context.getSharedPreferences("gcmlib_pref", 0).getInt("SHARED_TAG_STORE_LIMIT", 1000);
        }

        return 1000;
    }

    public static void setTagStoreLimit(int value, Context context) {
        if(isReady(context)) {
            SharedPreferences.Editor editor = context.getSharedPreferences("gcmlib_pref", 0).edit();

            editor.putInt("SHARED_TAG_STORE_LIMIT", value);
            editor.apply();
        }
    }

    public static int getSessionStoreLimit(Context context) {
        if(isReady(context)) {
            return context.getSharedPreferences("gcmlib_pref", 0).getInt("SHARED_SESSION_STORE_LIMIT", 1000);
        }

        return 1000;
    }

    public static void setSessionStoreLimit(int value, Context context) {
        if(isReady(context)) {
            SharedPreferences.Editor editor = context.getSharedPreferences("gcmlib_pref", 0).edit();

            editor.putInt("SHARED_SESSION_STORE_LIMIT", value);
            editor.apply();
        }
    }

    public static boolean isInappEnabled(Context context) {
        if(isReady(context)) {
            // Defaults to true in both branches, so in-app handling counts as on until a false
            // value is saved with setInappEnabled.
            return context.getSharedPreferences("gcmlib_pref", 0).getBoolean("inapp_enabled", true);
        }

        return true;
    }

    public static void setInappEnabled(boolean value, Context context) {
        if(isReady(context)) {
            SharedPreferences.Editor editor = context.getSharedPreferences("gcmlib_pref", 0).edit();

            editor.putBoolean("inapp_enabled", value);
            editor.apply();
        }
    }

    public static boolean isImmediatePushProcessing(Context context) {
        if(isReady(context)) {
            // Off unless explicitly saved as true; a context that fails isReady also reports
            // false.
            return context.getSharedPreferences("gcmlib_pref", 0).getBoolean("SHARED_IMMEDIATE_PUSH_PROCESSING", false);
        }

        return false;
    }

    public static void setImmediatePushProcessing(boolean value, Context context) {
        if(isReady(context)) {
            SharedPreferences.Editor editor = context.getSharedPreferences("gcmlib_pref", 0).edit();

            editor.putBoolean("SHARED_IMMEDIATE_PUSH_PROCESSING", value);
            editor.apply();
        }
    }

    public static boolean isAttributionsEnabled(Context context) {
        if(isReady(context)) {
            // Off by default in both branches, like the other opt-in flags in this class.
            return context.getSharedPreferences("gcmlib_pref", 0).getBoolean("SHARED_ATTRIBUTIONS_ENABLED", false);
        }

        return false;
    }

    public static void setAttributionsEnabled(boolean value, Context context) {
        if(isReady(context)) {
            SharedPreferences.Editor editor = context.getSharedPreferences("gcmlib_pref", 0).edit();

            editor.putBoolean("SHARED_ATTRIBUTIONS_ENABLED", value);
            editor.apply();
        }
    }

    public static long getInboxInvalidationInterval(Context context) {
        if(isReady(context)) {
            // Stored as a long whose default comes from Defaults.INBOX_INVALIDATION_INTERVAL.
            // isInboxStale adds this value to a timestamp it compares against the current time in
            // seconds, so any value saved here is read in seconds.
            return context.getSharedPreferences("gcmlib_pref", 0).getLong("SHARED_INBOX_INVALIDATION_INTERVAL", Defaults.INBOX_INVALIDATION_INTERVAL);
        }

        return Defaults.INBOX_INVALIDATION_INTERVAL;
    }

    public static void setInboxInvalidationInterval(long value, Context context) {
        if(isReady(context)) {
            SharedPreferences.Editor editor = context.getSharedPreferences("gcmlib_pref", 0).edit();

            editor.putLong("SHARED_INBOX_INVALIDATION_INTERVAL", value);
            editor.apply();
        }
    }

    public static boolean isDeliveryReceiptsEnabled(Context context) {
        // Unlike most readers here, the lookup sits inside a catch-all. A key stored under another
        // type, which makes getBoolean throw ClassCastException, therefore yields false instead of
        // an exception.
        try {
            if (isReady(context)) {
                return context.getSharedPreferences("gcmlib_pref", 0).getBoolean("SHARED_ENABLE_DELIVERY_RECEIPTS", false);
            }
        } catch (Exception e) {}

        return false;
    }

    public static void setDeliveryReceiptsEnabled(boolean deliveryReceiptEnabled, Context context) {
        if(isReady(context)) {
            SharedPreferences.Editor editor = context.getSharedPreferences("gcmlib_pref", 0).edit();
            editor.putBoolean("SHARED_ENABLE_DELIVERY_RECEIPTS", deliveryReceiptEnabled);
            editor.apply();
        }
    }

    public static String getDeliveryReceiptsCustom(Context context) {
        // Same catch-all as isDeliveryReceiptsEnabled: any exception, including a non-string value
        // under this key, turns into "".
        try {
            if (isReady(context)) {
                return context.getSharedPreferences("gcmlib_pref", 0).getString("SHARED_ENABLE_DELIVERY_RECEIPTS_CUSTOM", "");
            }
        } catch (Exception e) {}

        return "";
    }

    public static void setDeliveryReceiptsCustom(String deliveryReceiptsCustom, Context context) {
        if(isReady(context)) {
            SharedPreferences.Editor editor = context.getSharedPreferences("gcmlib_pref", 0).edit();
            editor.putString("SHARED_ENABLE_DELIVERY_RECEIPTS_CUSTOM", deliveryReceiptsCustom);
            editor.apply();
        }
    }

    public static boolean isActivityState(Context context) {
        if(isReady(context)) {
            // False when unset, so the stored state reads as inactive until setActivityState(true)
            // has run.
            return context.getSharedPreferences("gcmlib_pref", 0).getBoolean("activity_state", false);
        }

        return false;
    }

    public static void setActivityState(boolean value, Context context) {
        if(isReady(context)) {
            SharedPreferences.Editor editor = context.getSharedPreferences("gcmlib_pref", 0).edit();
            editor.putBoolean("activity_state", value);
            editor.apply();
        }
    }

    public static boolean isGcmEnabled(Context context) {
        if(isReady(context)) {
            // Defaults to true in both branches, so this flag is treated as on until it is
            // explicitly saved as false.
            return context.getSharedPreferences("gcmlib_pref", 0).getBoolean("gcm_enabled", true);
        }

        return true;
    }

    public static void setGcmEnabled(boolean value, Context context) {
        if(isReady(context)) {
            SharedPreferences.Editor editor = context.getSharedPreferences("gcmlib_pref", 0).edit();
            editor.putBoolean("gcm_enabled", value);
            editor.apply();
        }
    }

    public static boolean isGeoEnabled(Context context) {
        if(isReady(context)) {
            // Geo is off by default and off when the context is not ready.
            return context.getSharedPreferences("gcmlib_pref", 0).getBoolean("geo_enabled", false);
        }

        return false;
    }

    public static void setGeoEnabled(Context context, boolean value) {
        if(isReady(context)) {
            SharedPreferences.Editor editor = context.getSharedPreferences("gcmlib_pref", 0).edit();
            editor.putBoolean("geo_enabled", value);
            editor.apply();
        }
    }

    public static boolean isPromptTurnLocation(Context context) {
        if(isReady(context)) {
            // Defaults to true in both branches, unlike the other geo flags around it, which
            // default to false.
            return context.getSharedPreferences("gcmlib_pref", 0).getBoolean("prompt_turn_location", true);
        }

        return true;
    }

    public static void setPromptTurnLocation(Context context, boolean promptTurnLocation) {
        if(isReady(context)) {
            SharedPreferences.Editor editor = context.getSharedPreferences("gcmlib_pref", 0).edit();
            editor.putBoolean("prompt_turn_location", promptTurnLocation);
            editor.apply();
        }
    }

    public static boolean isLowPowerGeo(Context context) {
        if(isReady(context)) {
            return context.getSharedPreferences("gcmlib_pref", 0).getBoolean("low_power_geo", false);
        }

        return false;
    }

    public static void setLowPowerGeo(Context context, boolean lowPowerGeo) {
        if(isReady(context)) {
            SharedPreferences.Editor editor = context.getSharedPreferences("gcmlib_pref", 0).edit();
            editor.putBoolean("low_power_geo", lowPowerGeo);
            editor.apply();
        }
    }

    public static long getLocationCheckTimeout(Context context) {
        if(isReady(context)) {
            // The value is a plain long and this class attaches no unit to it; 30 is returned when
            // the key is unset and when the context is not ready.
            return context.getSharedPreferences("gcmlib_pref", 0).getLong("location_check_timeout", 30);
        }

        return 30;
    }

    public static void setLocationCheckTimeout(long timeout, Context context) {
        if(isReady(context)) {
            SharedPreferences.Editor editor = context.getSharedPreferences("gcmlib_pref", 0).edit();
            editor.putLong("location_check_timeout", timeout);
            editor.apply();
        }
    }

    public static long getLocationUpdateTimeout(Context context) {
        if(isReady(context)) {
            // Separate key from the check timeout, with the same default of 30 in both branches.
            return context.getSharedPreferences("gcmlib_pref", 0).getLong("location_update_timeout", 30);
        }

        return 30;
    }

    public static void setLocationUpdateTimeout(long timeout, Context context) {
        if(isReady(context)) {
            SharedPreferences.Editor editor = context.getSharedPreferences("gcmlib_pref", 0).edit();
            editor.putLong("location_update_timeout", timeout);
            editor.apply();
        }
    }

    public static float getLocationDistance(Context context) {
        if(isReady(context)) {
            // Stored as a float with 500 as the fallback in both branches; setLocationDistance
            // overwrites it with putFloat.
            return context.getSharedPreferences("gcmlib_pref", 0).getFloat("location_distance", 500);
        }

        return 500;
    }

    public static void setLocationDistance(float distance, Context context) {
        if(isReady(context)) {
            SharedPreferences.Editor editor = context.getSharedPreferences("gcmlib_pref", 0).edit();
            editor.putFloat("location_distance", distance);
            editor.apply();
        }
    }

    public static void setLastPushId(Context context, String id) {
        if(isReady(context)) {
            SharedPreferences.Editor editor = context.getSharedPreferences("gcmlib_pref", 0).edit();
            editor.putString("last_push_id", id);
            editor.apply();
        }
    }

    public static String getLastPushId(Context context) {
        if(isReady(context)) {
            // Unlike most string readers here, the fallback is null rather than "", so callers
            // must check for null before comparing push ids.
            return context.getSharedPreferences("gcmlib_pref", 0).getString("last_push_id", null);
        }
        return null;
    }

    public static void setLastNotificationPushId(Context context, String id) {
        if(isReady(context)) {
            SharedPreferences.Editor editor = context.getSharedPreferences("gcmlib_pref", 0).edit();
            editor.putString("last_notification_push_id", id);
            editor.apply();
        }
    }

    public static String getLastNotificationPushId(Context context) {
        if(isReady(context)) {
            // Separate key from last_push_id, also null when unset, so the two ids are tracked
            // independently.
            return context.getSharedPreferences("gcmlib_pref", 0).getString("last_notification_push_id", null);
        }
        return null;
    }

    public static String getOldLocations(Context context) {
        if(isReady(context)) {
            // Returns the raw stored string or null; any structure inside it is parsed elsewhere.
            return context.getSharedPreferences("gcmlib_pref", 0).getString("old_locations", null);
        }

        return null;
    }

    public static void setOldLocations(Context context, String oldLocations) {
        if(isReady(context)) {
            SharedPreferences.Editor editor = context.getSharedPreferences("gcmlib_pref", 0).edit();
            editor.putString("old_locations", oldLocations);
            editor.apply();
        }
    }

    public static Set getPublicKeys(Context context) {
        // Returns the set that getStringSet hands out, which must not be modified in place; copy
        // it before editing and save the copy with setPublicKeys. An empty HashSet comes back when
        // the key is unset, but null when the context fails isReady.
        if(isReady(context)) {
            return context.getSharedPreferences("gcmlib_pref", 0).getStringSet("SHARED_PUBLIC_KEYS", new HashSet<String>());
        }

        return null;
    }

    public static void setPublicKeys(Set value, Context context) {
        if(isReady(context)) {
            SharedPreferences.Editor editor = context.getSharedPreferences("gcmlib_pref", 0).edit();

            // The raw Set must hold only Strings, since putStringSet takes a Set of String; the
            // unchecked call here accepts any Set at compile time.
            editor.putStringSet("SHARED_PUBLIC_KEYS", value);
            editor.apply();
        }
    }

    public static String getSubscriptionStatus(Context context) {
        if(isReady(context)) {
            // Defaults to "1" in both branches, so an install that never saved a status reads as
            // "1".
            return context.getSharedPreferences("gcmlib_pref", 0).getString("SHARED_SUBSCRIPTION_STATUS", "1");
        }

        return "1";
    }

    public static void setSubscriptionStatus(String value, Context context) {
        if(isReady(context)) {
            SharedPreferences.Editor editor = context.getSharedPreferences("gcmlib_pref", 0).edit();

            editor.putString("SHARED_SUBSCRIPTION_STATUS", value);
            editor.apply();
        }
    }

    public static void setCountryUuid(String value, Context context) {
        if(isReady(context)) {
            SharedPreferences.Editor editor = context.getSharedPreferences("gcmlib_pref", 0).edit();

            // The key contains spaces, so any reader must use the exact same string, "country
            // uuid".
            editor.putString("country uuid", value);
            editor.apply();
        }
    }

    public static String getCurrentDeviceLatitude(Context context) {
        if(isReady(context)) {
            // The latitude is kept as a String under its own key, separate from the float
            // shared_location_latitude, and reads "" when unset.
            return context.getSharedPreferences("gcmlib_pref", 0).getString("current device latitude", "");
        }

        return "";
    }

    public static void setCurrentDeviceLatitude(String value, Context context) {
        if(isReady(context)) {
            SharedPreferences.Editor editor = context.getSharedPreferences("gcmlib_pref", 0).edit();

            editor.putString("current device latitude", value);
            editor.apply();
        }
    }

    public static boolean isStartSessionEnabled(Context context) {
        if(isReady(context)) {
            // Off by default; setStartSessionEnabled is the only writer of this key in this class.
            return context.getSharedPreferences("gcmlib_pref", 0).getBoolean("SHARED_START_SESSION_ENABLED", false);
        }

        return false;
    }

    public static void setStartSessionEnabled(boolean value, Context context) {
        if(isReady(context)) {
            SharedPreferences.Editor editor = context.getSharedPreferences("gcmlib_pref", 0).edit();

            editor.putBoolean("SHARED_START_SESSION_ENABLED", value);
            editor.apply();
        }
    }

    public static boolean isNotificationDotsEnabled(Context context) {
        if(isReady(context)) {
            return context.getSharedPreferences("gcmlib_pref", 0).getBoolean("SHARED_NOTIFICATION_DOTS_ENABLED", false);
        }

        return false;
    }

    public static void setNotificationDotsEnabled(boolean value, Context context) {
        if(isReady(context)) {
            SharedPreferences.Editor editor = context.getSharedPreferences("gcmlib_pref", 0).edit();

            editor.putBoolean("SHARED_NOTIFICATION_DOTS_ENABLED", value);
            editor.apply();
        }
    }

    public static boolean isStartForegroundSessionEnabled(Context context) {
        if(isReady(context)) {
            // Separate key from SHARED_START_SESSION_ENABLED; the two session flags are read and
            // written independently.
            return context.getSharedPreferences("gcmlib_pref", 0).getBoolean("SHARED_START_FOREGROUND_SESSION_ENABLED", false);
        }

        return false;
    }

    public static void setStartForegroundSessionEnabled(boolean value, Context context) {
        if(isReady(context)) {
            SharedPreferences.Editor editor = context.getSharedPreferences("gcmlib_pref", 0).edit();

            editor.putBoolean("SHARED_START_FOREGROUND_SESSION_ENABLED", value);
            editor.apply();
        }
    }

    public static String getUserAgent(Context context) {
        if(isReady(context)) {
            return context.getSharedPreferences("gcmlib_pref", 0).getString("SHARED_USERAGENT", "");
        }

        return "";
    }

    public static void setUserAgent(String value, Context context) {
        if(isReady(context)) {
            SharedPreferences.Editor editor = context.getSharedPreferences("gcmlib_pref", 0).edit();

            editor.putString("SHARED_USERAGENT", value);
            editor.apply();
        }
    }

    public static String getOwnDefaultChannel(Context context) {
        if(isReady(context)) {
            // "" when unset, so an empty result means no app-supplied channel has been stored.
            return context.getSharedPreferences("gcmlib_pref", 0).getString("SHARED_OWN_DEFAULT_CHANNEL", "");
        }

        return "";
    }

    public static void setOwnDefaultChannel(String value, Context context) {
        if(isReady(context)) {
            SharedPreferences.Editor editor = context.getSharedPreferences("gcmlib_pref", 0).edit();

            editor.putString("SHARED_OWN_DEFAULT_CHANNEL", value);
            editor.apply();
        }
    }

    public static String getOwnPriorityChannel(Context context) {
        if(isReady(context)) {
            return context.getSharedPreferences("gcmlib_pref", 0).getString("SHARED_OWN_PRIORITY_CHANNEL", "");
        }

        return "";
    }

    public static void setOwnPriorityChannel(String value, Context context) {
        if(isReady(context)) {
            SharedPreferences.Editor editor = context.getSharedPreferences("gcmlib_pref", 0).edit();

            editor.putString("SHARED_OWN_PRIORITY_CHANNEL", value);
            editor.apply();
        }
    }

    public static String getNotificationSounds(Context context) {
        if(isReady(context)) {
            // Only a reader for this key is present here, and it returns null rather than "" when
            // the value is absent.
            return context.getSharedPreferences("gcmlib_pref", 0).getString("SHARED_NOTIFICATION_SOUNDS", null);
        }

        return null;
    }

    public static String getIcon(Context context) {
        if(isReady(context)) {
            return context.getSharedPreferences("gcmlib_pref", 0).getString("SHARED_ICON", null);
        }

        return null;
    }

    public static void setIcon(String value, Context context) {
        if(isReady(context)) {
            SharedPreferences.Editor editor = context.getSharedPreferences("gcmlib_pref", 0).edit();

            editor.putString("SHARED_ICON", value);
            editor.apply();
        }
    }

    public static String getLaunchActivity(Context context) {
        if(isReady(context)) {

            // A non-empty SHARED_NOTIFICATION_ACTIVITY wins. Otherwise the main_activity name
            // recorded by saveMainActivity is returned, or null when neither is set.
            // TextUtils.isEmpty treats both null and "" as empty, so saving "" through
            // setNotificationActivity also falls through to main_activity.
            String notificationActivity = getNotificationActivity(context);
            if (!TextUtils.isEmpty(notificationActivity)) return notificationActivity;
            else return context.getSharedPreferences("gcmlib_pref", 0).getString("main_activity", null);

        }

        return null;

    }

    public static String getNotificationActivity(Context context) {
        if(isReady(context)) {
            return context.getSharedPreferences("gcmlib_pref", 0).getString("SHARED_NOTIFICATION_ACTIVITY", null);
        }

        return null;
    }

    public static void setNotificationActivity(String value, Context context) {
        if(isReady(context)) {
            SharedPreferences.Editor editor = context.getSharedPreferences("gcmlib_pref", 0).edit();

            editor.putString("SHARED_NOTIFICATION_ACTIVITY", value);
            editor.apply();
        }
    }

    public static void saveMainActivity(Context context) {
        // Only an Activity context is recorded; an application or service context passes isReady
        // but is ignored here.
        if(isReady(context) && context instanceof Activity) {
            Activity activity = (Activity)context;

            // The two checks differ in form: InboxActivity is matched by class name and
            // OnclickPushActivity by class identity. Both match only the exact class, so a
            // subclass of either one would still be saved as the main activity.
            if(activity.getClass().getName().equals(InboxActivity.class.getName())) {
                return;
            } else if (context.getClass() == OnclickPushActivity.class) {
                return;
            }

            SharedPreferences.Editor editor = context.getSharedPreferences("gcmlib_pref", 0).edit();

            // Records the runtime class name, so the last activity that calls this overwrites any
            // earlier name, and getLaunchActivity then returns it.
            editor.putString("main_activity", context.getClass().getName());
            editor.apply();
        }
    }

    public static boolean isInboxFullscreen(Context context) {
        if(isReady(context)) {
            return context.getSharedPreferences("gcmlib_pref", 0).getBoolean("SHARED_INBOX_FULLSCREEN", false);
        }

        return false;
    }

    public static void setInboxFullscreen(boolean value, Context context) {
        if(isReady(context)) {
            SharedPreferences.Editor editor = context.getSharedPreferences("gcmlib_pref", 0).edit();

            editor.putBoolean("SHARED_INBOX_FULLSCREEN", value);
            editor.apply();
        }
    }

    public static boolean isInboxEnabled(Context context) {
        if(isReady(context)) {
            // False when unset or when the context is not ready; the full-screen flag above uses
            // the same default.
            return context.getSharedPreferences("gcmlib_pref", 0).getBoolean("SHARED_INBOX_ENABLED", false);
        }

        return false;
    }

    public static void setInboxEnabled(boolean value, Context context) {
        if(isReady(context)) {
            SharedPreferences.Editor editor = context.getSharedPreferences("gcmlib_pref", 0).edit();

            editor.putBoolean("SHARED_INBOX_ENABLED", value);
            editor.apply();
        }
    }

    public static void setInboxUrl(String value, Context context) {
        if(isReady(context)) {
            SharedPreferences.Editor editor = context.getSharedPreferences("gcmlib_pref", 0).edit();

            editor.putString("SHARED_INBOX_URL", value);
            editor.apply();
        }
    }

    public static String getInboxMessages(Context context) {
        if(isReady(context)) {
            // Cached inbox text, "" when nothing is stored; setInboxMessages is the only writer
            // shown and it writes only when the ids match.
            return context.getSharedPreferences("gcmlib_pref", 0).getString("SHARED_INBOX_MESSAGES", "");
        }

        return "";
    }

    public static void setInboxMessages(String value, Context context) {
        // Writes only when the current id equals the user id. Both getters return "" when unset,
        // so with neither id set the write goes ahead; with user id "a" and current id "b" the
        // inbox text is not saved. Those getters may read through PushConnector.appContext rather
        // than the context passed here.
        if(isReady(context) && getCurrentId(context).equals(getUserId(context))) {
            SharedPreferences.Editor editor = context.getSharedPreferences("gcmlib_pref", 0).edit();

            editor.putString("SHARED_INBOX_MESSAGES", value);
            editor.apply();
        }
    }

    public static boolean isInboxStale(Context context) {
        if(isReady(context)) {
            // A missing timestamp reads as 0, which makes the inbox stale as soon as the interval
            // is smaller than the current time in seconds. The value is boxed into a Long and
            // unboxed again for the sum.
            Long lastUpdated = context.getSharedPreferences("gcmlib_pref", 0).getLong("SHARED_INBOX_LAST_UPDATED", 0);
            long inboxInvalidationInterval = getInboxInvalidationInterval(context);
            // Stale when the last update plus the interval lies before now, or when the stored
            // time lies in the future, which covers a clock that was set back. Example with an
            // interval of 3600: lastUpdated 1000 and now 5000 gives 4600 < 5000, stale;
            // lastUpdated 2000 gives 5600, fresh; lastUpdated 6000 is in the future, stale.
            return (lastUpdated + inboxInvalidationInterval < System.currentTimeMillis() / 1000L ||
                    lastUpdated > System.currentTimeMillis() / 1000L);
        }

        // A context that fails isReady reports the inbox as not stale, the opposite of a missing
        // timestamp.
        return false;
    }

    public static String getInboxIcon(Context context) {
        if(isReady(context)) {
            return context.getSharedPreferences("gcmlib_pref", 0).getString("SHARED_INBOX_ICON", null);
        }

        return null;
    }

    public static void setInboxIcon(String value, Context context) {
        if(isReady(context)) {
            SharedPreferences.Editor editor = context.getSharedPreferences("gcmlib_pref", 0).edit();

            editor.putString("SHARED_INBOX_ICON", value);
            editor.apply();
        }
    }

    public static String getInboxHtml(Context context) {
        if(isReady(context)) {
            // "" when unset, like the inbox messages, so an empty string means no HTML has been
            // cached.
            return context.getSharedPreferences("gcmlib_pref", 0).getString("SHARED_INBOX_HTML", "");
        }

        return "";
    }

    // Beacon Util
    public static boolean isBeaconEnabled(Context context) {
        if(isReady(context)) {
            // Beacons are off by default and off when the context is not ready.
            return context.getSharedPreferences("gcmlib_pref", 0).getBoolean("beacon_enabled", false);
        }

        return false;
    }

    public static void setBeaconEnabled(Context context, boolean beaconEnabled) {
        if(isReady(context)) {
            SharedPreferences.Editor editor = context.getSharedPreferences("gcmlib_pref", 0).edit();
            editor.putBoolean("beacon_enabled", beaconEnabled);
            editor.apply();
        }
    }

    public static TreeSet getIbeaconUuids(Context context) {
        if(isReady(context)) {
            // Copies the stored values into a new TreeSet ordered by a Collator for the default
            // locale. The caller gets a sorted set it may modify without touching the instance
            // that getStringSet returned, and strings the collator ranks as equal keep only one
            // entry.
            SharedPreferences prefs = context.getSharedPreferences("gcmlib_pref", 0);
            TreeSet uuids = new TreeSet<String>(Collator.getInstance());
            uuids.addAll(prefs.getStringSet("ibeacon_uuids", new TreeSet<String>(Collator.getInstance())));

            return uuids;
        }

        // A context that fails isReady yields an empty sorted set rather than null, unlike
        // getPublicKeys.
        return new TreeSet<String>(Collator.getInstance());
    }

    public static void setIbeaconUuids(TreeSet ibeaconUuids, Context context) {
        if(isReady(context)) {
            SharedPreferences.Editor editor = context.getSharedPreferences("gcmlib_pref", 0).edit();
            // Only String elements may be stored, because putStringSet takes a Set of String; the
            // collator ordering is applied again by getIbeaconUuids on every read.
            editor.putStringSet("ibeacon_uuids", ibeaconUuids);
            editor.apply();
        }
    }

    public static String getPushPublic(Context context) {
        if(isReady(context)) {
            // Null when unset; the private counterpart below uses the same null fallback under its
            // own key.
            return context.getSharedPreferences("gcmlib_pref", 0).getString("SHARED_PUSH_PUBLIC", null);
        }

        return null;
    }

    public static void setPushPublic(String pushPublic, Context context) {
        if(isReady(context)) {
            SharedPreferences.Editor editor = context.getSharedPreferences("gcmlib_pref", 0).edit();
            editor.putString("SHARED_PUSH_PUBLIC", pushPublic);
            editor.apply();
        }
    }

    public static String getPushPrivate(Context context) {
        if(isReady(context)) {
            return context.getSharedPreferences("gcmlib_pref", 0).getString("SHARED_PUSH_PRIVATE", null);
        }

        return null;
    }

    public static void setPushPrivate(String pushPrivate, Context context) {
        if(isReady(context)) {
            SharedPreferences.Editor editor = context.getSharedPreferences("gcmlib_pref", 0).edit();
            editor.putString("SHARED_PUSH_PRIVATE", pushPrivate);
            editor.apply();
        }
    }

    public static int getInboxBadge(Context context) {
        if(isReady(context)) {
            // The badge is kept as an int, 0 when unset; setInboxBadge is its writer and parses it
            // from a string.
            return context.getSharedPreferences("gcmlib_pref", 0).getInt("SHARED_INBOX_BADGE", 0);
        }

        return 0;
    }

    public static void setInboxBadge(String count, Context context) {
        // Parses the count string and saves it as an int, so "7" becomes 7. A value that does not
        // parse, such as "7a", "" or null, is logged and the old badge is kept, because apply then
        // commits an editor with no changes.
        if(isReady(context)) {
            SharedPreferences.Editor editor = context.getSharedPreferences("gcmlib_pref", 0).edit();
            try {
                editor.putInt("SHARED_INBOX_BADGE", Integer.parseInt(count));
            } catch (NumberFormatException e) {
                Logger.error(TAG, "Failed to parse inbox badge");
            }
            editor.apply();
        }
    }

    public static boolean isInboxBadgeEnabled(Context context) {
        if(isReady(context)) {
            // Defaults to true in both branches, so the badge is shown until it is switched off.
            return context.getSharedPreferences("gcmlib_pref", 0).getBoolean("SHARED_INBOX_BADGE_ENABLED", true);
        }

        return true;
    }

    public static void setInboxBadgeEnabled(boolean inboxBadgeEnabled, Context context) {
        if(isReady(context)) {
            SharedPreferences.Editor editor = context.getSharedPreferences("gcmlib_pref", 0).edit();
            editor.putBoolean("SHARED_INBOX_BADGE_ENABLED", inboxBadgeEnabled);
            editor.apply();
        }
    }

    public static int getInboxBadgeForeground(Context context) {
        if(isReady(context)) {
            // -1 is returned when the key is unset and when the context is not ready, so a saved
            // -1 cannot be told apart from no value.
            return context.getSharedPreferences("gcmlib_pref", 0).getInt("SHARED_INBOX_BADGE_FOREGROUND", -1);
        }

        return -1;
    }

    public static void setInboxBadgeForeground(int inboxBadgeForeground, Context context) {
        if(isReady(context)) {
            SharedPreferences.Editor editor = context.getSharedPreferences("gcmlib_pref", 0).edit();
            editor.putInt("SHARED_INBOX_BADGE_FOREGROUND", inboxBadgeForeground);
            editor.apply();
        }
    }

    public static int getInboxBadgeBackground(Context context) {
        if(isReady(context)) {
            // Same -1 rule as the foreground value, under a separate key.
            return context.getSharedPreferences("gcmlib_pref", 0).getInt("SHARED_INBOX_BADGE_BACKGROUND", -1);
        }

        return -1;
    }

    public static void setInboxBadgeBackground(int inboxBadgeBackground, Context context) {
        if(isReady(context)) {
            SharedPreferences.Editor editor = context.getSharedPreferences("gcmlib_pref", 0).edit();
            editor.putInt("SHARED_INBOX_BADGE_BACKGROUND", inboxBadgeBackground);
            editor.apply();
        }
    }

    public static boolean isShowForegroundNotifications(Context context) {
        if(isReady(context)) {
            // An unset key reads as true, but a context that fails isReady gives false, so the two
            // fallbacks of this reader differ.
            return context.getSharedPreferences("gcmlib_pref", 0).getBoolean("SHARED_SHOW_FOREGROUND_NOTIFICATIONS", true);
        }

        return false;
    }

    public static void setShowForegroundNotifications(boolean showForegroundNotifications, Context context) {
        if(isReady(context)) {
            SharedPreferences.Editor editor = context.getSharedPreferences("gcmlib_pref", 0).edit();
            editor.putBoolean("SHARED_SHOW_FOREGROUND_NOTIFICATIONS", showForegroundNotifications);
            editor.apply();
        }
    }

    public static String getInboxUnavailableMessage(Context context) {
        if(isReady(context)) {
            // The same English message is the fallback for an unset key and for a context that is
            // not ready, so callers always get text to display.
            return context.getSharedPreferences("gcmlib_pref", 0).getString("SHARED_INBOX_UNAVAILABLE_MESSAGE", "Not available. Please re-open app when Internet access is restored.");
        }

        return "Not available. Please re-open app when Internet access is restored.";
    }

    public static void setInboxUnavailableMessage(String inboxUnavailableMessage, Context context) {
        if(isReady(context)) {
            SharedPreferences.Editor editor = context.getSharedPreferences("gcmlib_pref", 0).edit();
            editor.putString("SHARED_INBOX_UNAVAILABLE_MESSAGE", inboxUnavailableMessage);
            editor.apply();
        }
    }

    public static String getNotificationChannelName(Context context) {
        if(isReady(context)) {
            // An unset key returns "", but a context that fails isReady returns null, so callers
            // should handle both.
            return context.getSharedPreferences("gcmlib_pref", 0).getString("SHARED_NOTIFICATION_CHANNEL_NAME", "");
        }

        return null;
    }

    public static void setNotificationChannelName(String notificationChannelName, Context context) {
        if(isReady(context)) {
            SharedPreferences.Editor editor = context.getSharedPreferences("gcmlib_pref", 0).edit();
            editor.putString("SHARED_NOTIFICATION_CHANNEL_NAME", notificationChannelName);
            editor.apply();
        }
    }

    public static Set getNotificationWhitelist(Context context) {
        if(isReady(context)) {
            // Null, not an empty set, when the key is unset or the context is not ready; any
            // returned set must not be modified in place.
            return context.getSharedPreferences("gcmlib_pref", 0).getStringSet("shared_notification_whitelist", null);
        }

        return null;
    }

    public static String getNotificationDefaultActivity(Context context) {
        if(isReady(context)) {
            // Null when nothing is stored, so callers supply their own default activity in that
            // case.
            return context.getSharedPreferences("gcmlib_pref", 0).getString("shared_notification_default_activity", null);
        }

        return null;
    }

    public static boolean isUsingOwnNotificationChannel(Context context) {
        if(isReady(context)) {
            // False by default; true means the app supplies its own notification channel, whose
            // ids are read by getOwnDefaultChannel and getOwnPriorityChannel.
            return context.getSharedPreferences("gcmlib_pref", 0).getBoolean("SHARED_USING_OWN_NOTIFICATION_CHANNEL", false);
        }

        return false;
    }

    public static void setUsingOwnNotificationChannel(boolean usingOwnNotificationChannel, Context context) {
        if(isReady(context)) {
            SharedPreferences.Editor editor = context.getSharedPreferences("gcmlib_pref", 0).edit();
            editor.putBoolean("SHARED_USING_OWN_NOTIFICATION_CHANNEL", usingOwnNotificationChannel);
            editor.apply();
        }
    }

    public static String getWearNotificationBackground(Context context) {
        if(isReady(context)) {
            return context.getSharedPreferences("gcmlib_pref", 0).getString("SHARED_WEAR_NOTIFICATION_BACKGROUND", null);
        }

        return null;
    }

    public static void setWearNotificationBackground(String notificationBackground, Context context) {
        if(isReady(context)) {
            SharedPreferences.Editor editor = context.getSharedPreferences("gcmlib_pref", 0).edit();
            editor.putString("SHARED_WEAR_NOTIFICATION_BACKGROUND", notificationBackground);
            editor.apply();
        }
    }

    public static String getFallbackLocations(Context context) {
        if(isReady(context)) {
            // The stored string is returned as is, or null when unset.
            return context.getSharedPreferences("gcmlib_pref", 0).getString("SHARED_FALLBACK_LOCATIONS", null);
        }

        return null;
    }

    public static void setFallbackLocations(String fallbackLocations, Context context) {
        if(isReady(context)) {
            SharedPreferences.Editor editor = context.getSharedPreferences("gcmlib_pref", 0).edit();
            editor.putString("SHARED_FALLBACK_LOCATIONS", fallbackLocations);
            editor.apply();
        }
    }

    public static boolean isLogIntentsEnabled(Context context) {
        if(isReady(context)) {
            return context.getSharedPreferences("gcmlib_pref", 0).getBoolean("shared_log_intents_enabled", false);
        }

        return false;
    }

    public static void setLogIntentsEnabled(boolean logIntentsEnabled, Context context) {
        if(isReady(context)) {
            SharedPreferences.Editor editor = context.getSharedPreferences("gcmlib_pref", 0).edit();
            editor.putBoolean("shared_log_intents_enabled", logIntentsEnabled);
            editor.apply();
        }
    }

    public static boolean isLoggingEnabled(Context context) {
        if(isReady(context)) {
            // True when either the admin flag or the normal log flag is set. setLogsEnabled and
            // setAdminLogsEnabled each write only one of the two keys, so turning one off leaves
            // logging on while the other is still true.
            SharedPreferences prefs = context.getSharedPreferences("gcmlib_pref", 0);
            boolean adminLogsEnabled = prefs.getBoolean("shared_admin_logs_enabled", false);
            boolean normalLogsEnabled = prefs.getBoolean("shared_logs_enabled", false);
            return adminLogsEnabled || normalLogsEnabled;
        }
        return false;
    }

    public static void setLogsEnabled(boolean logsEnabled, Context context) {
        if(isReady(context)) {
            SharedPreferences.Editor editor = context.getSharedPreferences("gcmlib_pref", 0).edit();
            editor.putBoolean("shared_logs_enabled", logsEnabled);
            editor.apply();
        }
    }

    public static void setAdminLogsEnabled(boolean adminLogsEnabled, Context context) {
        if(isReady(context)) {
            SharedPreferences.Editor editor = context.getSharedPreferences("gcmlib_pref", 0).edit();
            editor.putBoolean("shared_admin_logs_enabled", adminLogsEnabled);
            editor.apply();
        }
    }

    public static boolean isDebugEnabled(Context context) {
        if(isReady(context)) {
            // Off by default and off when the context is not ready.
            return context.getSharedPreferences("gcmlib_pref", 0).getBoolean("SHARED_DEBUG_ENABLED", false);
        }

        return false;
    }

    public static void setDebugEnabled(boolean value, Context context) {
        if(isReady(context)) {
            SharedPreferences.Editor editor = context.getSharedPreferences("gcmlib_pref", 0).edit();
            editor.putBoolean("SHARED_DEBUG_ENABLED", value);
            editor.apply();
        }
    }

    public static boolean isDefaultGeoXmpp(Context context) {
        if(isReady(context)) {
            // Default false; the beacon counterpart below is a separate key with the same default.
            return context.getSharedPreferences("gcmlib_pref", 0).getBoolean("SHARED_DEFAULT_GEO_XMPP", false);
        }

        return false;
    }

    public static void setDefaultGeoXmpp(boolean value, Context context) {
        if(isReady(context)) {
            SharedPreferences.Editor editor = context.getSharedPreferences("gcmlib_pref", 0).edit();
            editor.putBoolean("SHARED_DEFAULT_GEO_XMPP", value);
            editor.apply();
        }
    }

    public static boolean isDefaultBeaconXmpp(Context context) {
        if(isReady(context)) {
            return context.getSharedPreferences("gcmlib_pref", 0).getBoolean("SHARED_DEFAULT_BEACON_XMPP", false);
        }

        return false;
    }

    public static void setDefaultBeaconXmpp(boolean value, Context context) {
        if(isReady(context)) {
            SharedPreferences.Editor editor = context.getSharedPreferences("gcmlib_pref", 0).edit();
            editor.putBoolean("SHARED_DEFAULT_BEACON_XMPP", value);
            editor.apply();
        }
    }

    public static boolean isEncryptedMessagesEnabled(Context context) {
        if(isReady(context)) {
            // Off by default, so messages count as unencrypted until this flag is saved as true.
            return context.getSharedPreferences("gcmlib_pref", 0).getBoolean("SHARED_ENCRYPTED_MESSAGES_ENABLED", false);
        }

        return false;
    }

    public static void setEncryptedMessagesEnabled(boolean value, Context context) {
        if(isReady(context)) {
            SharedPreferences.Editor editor = context.getSharedPreferences("gcmlib_pref", 0).edit();
            editor.putBoolean("SHARED_ENCRYPTED_MESSAGES_ENABLED", value);
            editor.apply();
        }
    }

    public static boolean isFileLogsEnabled(Context context) {
        if(isReady(context)) {
            // Only a reader for this key is present in this class, and it returns false when
            // unset.
            return context.getSharedPreferences("gcmlib_pref", 0).getBoolean("SHARED_FILE_LOGS_ENABLED", false);
        }

        return false;
    }

    public static void setRequestPermissions(boolean value, Context context) {
        if(isReady(context)) {
            SharedPreferences.Editor editor = context.getSharedPreferences("gcmlib_pref", 0).edit();
            // Write-only within this class; the flag is saved under SHARED_REQUEST_PERMISSIONS for
            // other code to read.
            editor.putBoolean("SHARED_REQUEST_PERMISSIONS", value);
            editor.apply();
        }
    }

    public static float getBeaconScanInterval(Context context) {
        if(isReady(context)) {
            // Stored as a float with 4 as the fallback in both branches.
            return context.getSharedPreferences("gcmlib_pref", 0).getFloat("SHARED_BEACON_SCAN_INTERVAL", 4);
        }

        return (float) 4;
    }

    public static void setBeaconScanInterval(float beaconScanInterval, Context context) {
        if(isReady(context)) {
            SharedPreferences.Editor editor = context.getSharedPreferences("gcmlib_pref", 0).edit();
            editor.putFloat("SHARED_BEACON_SCAN_INTERVAL", beaconScanInterval);
            editor.apply();
        }
    }

    public static void setLowPowerBeacons(Context context, boolean lowPowerBeacons) {
        if(isReady(context)) {
            SharedPreferences.Editor editor = context.getSharedPreferences("gcmlib_pref", 0).edit();
            // The key is the lower-case low_power_beacons, unlike the SHARED_ prefixed beacon
            // timing keys, so any reader must use that exact spelling.
            editor.putBoolean("low_power_beacons", lowPowerBeacons);
            editor.apply();
        }
    }

    public static float getBeaconScanTime(Context context) {
        if(isReady(context)) {
            // 2.1 is written as a float literal in both branches, so the fallback is the float
            // nearest 2.1, not the exact decimal.
            return context.getSharedPreferences("gcmlib_pref", 0).getFloat("SHARED_BEACON_SCAN_TIME", (float) 2.1);
        }

        return (float) 2.1;
    }

    public static void setBeaconScanTime(float beaconScanTime, Context context) {
        if(isReady(context)) {
            SharedPreferences.Editor editor = context.getSharedPreferences("gcmlib_pref", 0).edit();
            editor.putFloat("SHARED_BEACON_SCAN_TIME", beaconScanTime);
            editor.apply();
        }
    }

    public static void setBeaconBackgroundTimeout(float beaconBackgroundTimeout, Context context) {
        if(isReady(context)) {
            SharedPreferences.Editor editor = context.getSharedPreferences("gcmlib_pref", 0).edit();
            // Saved as a float under its own key; the foreground timeout below is stored
            // separately and can differ.
            editor.putFloat("SHARED_BEACON_BACKGROUND_TIMEOUT", beaconBackgroundTimeout);
            editor.apply();
        }
    }

    public static void setBeaconForegroundTimeout(float beaconForegroundTimeout, Context context) {
        if(isReady(context)) {
            SharedPreferences.Editor editor = context.getSharedPreferences("gcmlib_pref", 0).edit();
            editor.putFloat("SHARED_BEACON_FOREGROUND_TIMEOUT", beaconForegroundTimeout);
            editor.apply();
        }
    }

    public static float getBeaconExitDelay(Context context) {
        if(isReady(context)) {
            // 13 is the fallback in both branches when no exit delay has been saved.
            return context.getSharedPreferences("gcmlib_pref", 0).getFloat("SHARED_BEACON_EXIT_DELAY", 13);
        }

        return 13;
    }

    public static void setBeaconExitDelay(float beaconExitDelay, Context context) {
        if(isReady(context)) {
            SharedPreferences.Editor editor = context.getSharedPreferences("gcmlib_pref", 0).edit();
            editor.putFloat("SHARED_BEACON_EXIT_DELAY", beaconExitDelay);
            editor.apply();
        }
    }

    public static void setBeaconBackgroundScan(float beaconBackgroundScan, Context context) {
        if(isReady(context)) {
            SharedPreferences.Editor editor = context.getSharedPreferences("gcmlib_pref", 0).edit();
            // Background and foreground scan values are separate float keys written independently.
            editor.putFloat("SHARED_BEACON_BACKGROUND_SCAN", beaconBackgroundScan);
            editor.apply();
        }
    }

    public static void setBeaconForegroundScan(float beaconForegroundScan, Context context) {
        if(isReady(context)) {
            SharedPreferences.Editor editor = context.getSharedPreferences("gcmlib_pref", 0).edit();
            editor.putFloat("SHARED_BEACON_FOREGROUND_SCAN", beaconForegroundScan);
            editor.apply();
        }
    }


    public static boolean isReady(Context context) {

        // Acts as the gate for every accessor here. A null context is logged and rejected before
        // any file access.
        if (context == null) {
            Logger.error(TAG, "Check Context context null");
            return false;
        }

        try {
            // The toString call only puts the result to use; the real test is whether opening the
            // preferences file throws. A ready context is therefore opened once here and again by
            // the accessor that called isReady.
            context.getSharedPreferences(
                    "gcmlib_pref", Context.MODE_PRIVATE).toString();
            return true;
        } catch (Exception e) {
            // Any exception from opening the file is logged with its message and turned into
            // false, which makes the calling accessor use its fallback or skip its write.
            Logger.error(TAG, e.getMessage());
            return false;
        }
    }

    public static Intent getSavedIntent() {
        return savedIntent;
    }

    public static void setSavedIntent(Intent savedIntent) {
        // The parameter has the same name as the field, so the class name is needed to assign the
        // static field rather than the parameter itself.
        PushPrefs.savedIntent = savedIntent;
    }
}
