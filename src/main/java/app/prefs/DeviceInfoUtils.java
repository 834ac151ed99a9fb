/*
 * Keeps a stored snapshot of device and push registration values in step with their live sources.
 * buildDeviceParams compares each stored value with the live one and returns a map holding only
 * the changed values under wire keys. applyDeviceParams writes such a map back into storage, so
 * values that have not changed since are left out of the next build. saveDeviceInfo seeds the
 * snapshot straight from the platform without comparing, and resets several fields to empty.
 */
package app.prefs;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

public abstract class DeviceInfoUtils {
    // Collects only the values that differ from the stored ones
    public static Map buildDeviceParams(Context context) {
        // Keys are the same names applyDeviceParams switches on; a key missing from the map means
        // that value is unchanged.
        Map deviceParams = new HashMap();

        String token = StoredDeviceInfo.getToken(context);
        String sdkToken = PushPrefs.getRegistrationIid(context);
        // Each stored getter is the receiver of equals, so it must return a non-null value; a null
        // live value simply counts as different and is put into the map.
        if (!token.equals(sdkToken)) deviceParams.put("token", sdkToken);

        String name = StoredDeviceInfo.getName(context);
        String sdkName = Build.BRAND;
        if (!name.equals(sdkName)) deviceParams.put("name", sdkName);

        String deviceId = StoredDeviceInfo.getDeviceId(context);
        String androidId = Settings.Secure.getString(context.getApplicationContext().getContentResolver(), "android_id");
        if (!deviceId.equals(androidId)) deviceParams.put("device_id", androidId);

        String osV = StoredDeviceInfo.getDeviceOs(context);
        String sdkOsV = Build.VERSION.RELEASE;
        if (!osV.equals(sdkOsV)) deviceParams.put("device_os", sdkOsV);

        String country = StoredDeviceInfo.getCountry(context);
        String sdkCountry = PushPrefs.getCountry(context);
        // An empty preference falls back to the SIM or network country; e.g. an empty preference
        // and a SIM country of "IE" compare "ie" against the stored value.
        if (sdkCountry.isEmpty()) sdkCountry = GeocodeUtils.getCountryCode2(context);
        if (!country.equals(sdkCountry)) deviceParams.put("country", sdkCountry);

        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String carrierName = StoredDeviceInfo.getCarrierName(context);
        String sdkCarrierName = tm.getSimOperatorName();
        String sdkCarrierName2 = tm.getNetworkOperatorName();
        // The SIM operator name wins; the network operator name is used only when the SIM name is
        // null or empty, and when both are empty no carrier entry is produced, whatever is stored.
        if (sdkCarrierName != null && !sdkCarrierName.equals("")) {
            if (!carrierName.equals(sdkCarrierName)) deviceParams.put("carrier_name", sdkCarrierName);
        } else if (sdkCarrierName2 != null && !sdkCarrierName2.equals("")) {
            if (!carrierName.equals(sdkCarrierName2)) deviceParams.put("carrier_name", sdkCarrierName2);
        }

        String timeZone = StoredDeviceInfo.getTimezone(context);
        String sdkTimeZone = Filter.getTimeZone();
        if (!timeZone.equals(sdkTimeZone)) deviceParams.put("timezone", sdkTimeZone);

        String bundleV = StoredDeviceInfo.getBundleVersion(context);
        PackageManager _pm = context.getPackageManager();
        // sdkBundleV stays null without a package manager, becomes "none" if the package lookup
        // fails, and otherwise reads like "2.4.1 57", versionName and versionCode joined by a
        // space.
        String sdkBundleV = null;
        if (_pm != null) {
            sdkBundleV = "none";
            PackageInfo pInfo = null;
            try {
                pInfo = _pm.getPackageInfo(context.getPackageName(), 0);
                sdkBundleV = pInfo.versionName + " " + pInfo.versionCode;
            } catch (PackageManager.NameNotFoundException localNameNotFoundException) {
            }
        }

        if (!bundleV.equals(sdkBundleV)) deviceParams.put("bundle_version", sdkBundleV);

        String libV = StoredDeviceInfo.getLibVersion(context);
        // The library version is a fixed constant, so this entry appears only while the stored
        // copy differs from it.
        if (!libV.equals("a-03112021")) deviceParams.put("lib_version", "a-03112021");

        String language = StoredDeviceInfo.getLanguage(context);
        String sdkLanguage = Locale.getDefault().getLanguage();
        if (!language.equals(sdkLanguage)) deviceParams.put("language", sdkLanguage);

        String userAgent = StoredDeviceInfo.getUserAgent(context);
        String sdkUserAgent = PushPrefs.getUserAgent(context);
        if (!userAgent.equals(sdkUserAgent)) deviceParams.put("user_agent", sdkUserAgent);

        // Advertising id and referrer are compared only with attributions enabled;
        // applyDeviceParams repeats that check before storing them.
        if (PushPrefs.isAttributionsEnabled(context)) {
            String adid = StoredDeviceInfo.getDeviceAdid(context);
            String sdkAdid = PushPrefs.getAdid(context);
            if (!adid.equals(sdkAdid)) deviceParams.put("device_adid", sdkAdid);

            String referrer = StoredDeviceInfo.getReferrer(context);
            String sdkReferrer = PushPrefs.getReferrer(context);
            if (!referrer.equals(sdkReferrer)) deviceParams.put("referrer", sdkReferrer);
        }

        String subscription = StoredDeviceInfo.getSubscription(context);
        String sdkSubscription = PushPrefs.getSubscriptionStatus(context);
        if (!subscription.equals(sdkSubscription)) deviceParams.put("subscription", sdkSubscription);

        String externalId = StoredDeviceInfo.getExternalId(context);
        String sdkExternalId = PushPrefs.getExternalId(context);
        if (!externalId.equals(sdkExternalId)) deviceParams.put("external_id", sdkExternalId);

        String userId = StoredDeviceInfo.getUserId(context);
        String sdkUserId = PushPrefs.getUserId(context);
        if (!userId.equals(sdkUserId)) deviceParams.put("user_id", sdkUserId);

        String xpDeviceId = StoredDeviceInfo.getXpDeviceId(context);
        String sdkxpDeviceId = PushPrefs.getServerDeviceId(context);
        // This and the next two values are sent only when the live value is non-null and
        // non-empty, so a live value that becomes empty never clears the stored copy through this
        // map.
        if ((!xpDeviceId.equals(sdkxpDeviceId)) && (sdkxpDeviceId != null) && (!sdkxpDeviceId.equals("")))
            deviceParams.put("xp_device_id", sdkxpDeviceId);

        String pushSenderId = StoredDeviceInfo.getPushSenderId(context);
        String sdkPushSenderId = PushPrefs.getSenderId(context);
        if ((!pushSenderId.equals(sdkPushSenderId)) && (sdkPushSenderId != null) && (!sdkPushSenderId.equals("")))
            deviceParams.put("push_sender_id", sdkPushSenderId);

        String pushKeys = StoredDeviceInfo.getPushKeys(context);
        String sdkPushKeys = PushPrefs.getPushPublic(context);
        if ((!pushKeys.equals(sdkPushKeys)) && (sdkPushKeys != null) && (!sdkPushKeys.equals("")))
            deviceParams.put("push_keys", sdkPushKeys);

        return deviceParams;
    }

    public static void applyDeviceParams(Context context, Map deviceParams) {
        // Keys not listed in the switch are ignored; every value is cast to String, so the map
        // must hold only strings or nulls.
        Iterator it = deviceParams.keySet().iterator();
        while (it.hasNext()) {
            String key = (String) it.next();
            switch (key) {
                case "country":
                    StoredDeviceInfo.setCountry(context, (String) deviceParams.get(key));
                    break;
                case "timezone":
                    StoredDeviceInfo.setTimezone(context, (String) deviceParams.get(key));
                    break;
                case "token":
                    StoredDeviceInfo.setToken(context, (String) deviceParams.get(key));
                    break;
                case "name":
                    StoredDeviceInfo.setName(context, (String) deviceParams.get(key));
                    break;
                case "carrier_name":
                    StoredDeviceInfo.setCarrierName(context, (String) deviceParams.get(key));
                    break;
                case "device_id":
                    StoredDeviceInfo.setDeviceId(context, (String) deviceParams.get(key));
                    break;
                case "device_os":
                    StoredDeviceInfo.setDeviceOs(context, (String) deviceParams.get(key));
                    break;
                case "bundle_version":
                    StoredDeviceInfo.setBundleVersion(context, (String) deviceParams.get(key));
                    break;
                case "lib_version":
                    StoredDeviceInfo.setLibVersion(context, (String) deviceParams.get(key));
                    break;
                case "device_adid":
                    // Rechecked here, so a map built while attributions were on is not stored if
                    // they have since been turned off.
                    if (PushPrefs.isAttributionsEnabled(context))
                        StoredDeviceInfo.setDeviceAdid(context, (String) deviceParams.get(key));
                    break;
                case "referrer":
                    if (PushPrefs.isAttributionsEnabled(context))
                        StoredDeviceInfo.setReferrer(context, (String) deviceParams.get(key));
                    break;
                case "language":
                    StoredDeviceInfo.setLanguage(context, (String) deviceParams.get(key));
                    break;
                case "user_agent":
                    StoredDeviceInfo.setUserAgent(context, (String) deviceParams.get(key));
                    break;
                case "subscription":
                    StoredDeviceInfo.setSubscription(context, (String) deviceParams.get(key));
                    break;
                case "external_id":
                    StoredDeviceInfo.setExternalId(context, (String) deviceParams.get(key));
                    break;
                case "user_id":
                    StoredDeviceInfo.setUserId(context, (String) deviceParams.get(key));
                    break;
                case "xp_device_id":
                    StoredDeviceInfo.setXpDeviceId(context, (String) deviceParams.get(key));
                    break;
                case "push_sender_id":
                    StoredDeviceInfo.setPushSenderId(context, (String) deviceParams.get(key));
                    break;
                case "push_keys":
                    StoredDeviceInfo.setPushKeys(context, (String) deviceParams.get(key));
                    break;
            }
        }
    }

    /**
     * The carrier here comes only from the SIM operator name, while buildDeviceParams falls back
     * to the network operator name when the SIM name is empty.
     */
    public static void saveDeviceInfo(Context context) {
        StoredDeviceInfo.setDeviceOs(context, Build.VERSION.RELEASE);
        StoredDeviceInfo.setDeviceId(context, Settings.Secure.getString(context.getApplicationContext().getContentResolver(), "android_id"));
        StoredDeviceInfo.setName(context, Build.BRAND);

        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        StoredDeviceInfo.setCarrierName(context, tm.getSimOperatorName());

        StoredDeviceInfo.setTimezone(context, Filter.getTimeZone());

        PackageManager _pm = context.getPackageManager();
        String sdkBundleV = null;
        if (_pm != null) {
            sdkBundleV = "none";
            PackageInfo pInfo = null;
            try {
                pInfo = _pm.getPackageInfo(context.getPackageName(), 0);
                sdkBundleV = pInfo.versionName + " " + pInfo.versionCode;
            } catch (PackageManager.NameNotFoundException localNameNotFoundException) {
            }
        }
        // Same null, "none" or "name code" rule as in buildDeviceParams, so both paths store
        // comparable strings.
        StoredDeviceInfo.setBundleVersion(context, sdkBundleV);
        StoredDeviceInfo.setLibVersion(context, "a-03112021");
        StoredDeviceInfo.setLanguage(context, Locale.getDefault().getLanguage());

        // These four fields are reset to empty, so a later buildDeviceParams reports any live
        // value for them other than the empty string.
        StoredDeviceInfo.setDeviceAdid(context, "");
        StoredDeviceInfo.setReferrer(context, "");
        StoredDeviceInfo.setUserAgent(context, "");

        StoredDeviceInfo.setExternalId(context, "");
    }
}
