/*
 * Static helpers that read server response bodies and push payloads: single fields such as the
 * code, key, domain, badge and push id, the inbox HTML, location and iBeacon UUID lists, and
 * Message objects. Most of them catch JSON errors and null pointers themselves, log them and
 * return a fallback such as an empty string, null, false, an empty list or -14 instead of
 * throwing. parseHtml and parseLocations also store values in PushPrefs, parseMessage may pass a
 * payload to MessageSyncHandler, and parseResponse runs parseMessage on each listed push.
 */
package app.push;

import android.content.Context;
import android.text.TextUtils;

import app.prefs.Logger;
import app.prefs.PushPrefs;

import ie.imobile.extremepush.api.model.LocationItem;
import ie.imobile.extremepush.api.model.Message;
import ie.imobile.extremepush.api.model.ResponseMessage;

import java.lang.ref.WeakReference;
import java.text.Collator;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class ResponseParser {
    /**
     * Log tag for every Logger call here.
     */
    private static final String tag = "p";

    /**
     * Splits a string holding several JSON objects into a JSONArray by counting braces. The first
     * opening brace at depth zero marks a start, and once the closing count equals the opening
     * count, the text from that start through the current brace is parsed as one object. Nested
     * objects stay inside their parent and text between groups is ignored, so
     * [{"a":1},{"b":{"c":2}}] yields two objects. A group that fails to parse is printed and left
     * out.
     */
    public static JSONArray splitJsonObjects(String jsonItems) {

        JSONArray jsonItemsArray = new JSONArray();
        int openJsonBracket, closeJsonBracket, startOfJsonObject;
        openJsonBracket = closeJsonBracket = startOfJsonObject = 0;

        for (int i = 0; i < jsonItems.length(); i++) {

            if (jsonItems.substring(i, i + 1).equalsIgnoreCase("{")) {
                if (openJsonBracket == 0) {
                    startOfJsonObject = i;
                }
                openJsonBracket++;
            }

            if (i + 1 < jsonItems.length() && jsonItems.substring(i, i + 1).equals("}")) {
                closeJsonBracket++;
                if (closeJsonBracket == openJsonBracket) {
                    try {
                        jsonItemsArray.put(new JSONObject(jsonItems.substring(startOfJsonObject, i + 1)));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The counters reset so the next opening brace begins a new group.
                    openJsonBracket = closeJsonBracket = 0;
                    startOfJsonObject = i;
                }
            }
        }

        return jsonItemsArray;
    }

    /**
     * Keeps two fallbacks apart: -1 when the body is JSON without a usable code field, and -14
     * when it is null or not a JSON object. WeakResponseHandler forwards failures to its delegate
     * only for these two values.
     */
    public static int getCode(String response) {
        try {
            JSONObject jObject = new JSONObject(response);
            return jObject.optInt("code", -1);
        } catch (JSONException|NullPointerException e) {
            // Error parsing data
            Logger.log(tag, e.toString());
        }

        // Code unknown.
        return -14;
    }

    /**
     * A missing key field and an unparsable or null body both give an empty string.
     */
    public static String getKey(String response) {
        try {
            JSONObject jObject = new JSONObject(response);
            return jObject.optString("key", "");
        } catch (JSONException|NullPointerException e) {
            //avoid hard failure
            Logger.logException(tag, e);
            return "";
        }
    }

    /**
     * Returns null when the body cannot be parsed, but an empty string when it parses without a
     * domain field, because optString without a fallback yields an empty string.
     */
    public static String getDomain(String response) {
        try {
            JSONObject jObject = new JSONObject(response);
            return jObject.optString("domain");
        } catch (JSONException|NullPointerException e) {
            //avoid hard failure
            Logger.logException(tag, e);
            return null;
        }
    }

    /**
     * Each UUID is upper-cased before going into a TreeSet ordered by the default-locale Collator,
     * so values differing only in case become one entry. A missing ibeacon_uuids array, like any
     * other exception, gives null rather than an empty set.
     */
    public static TreeSet getIbeaconUuids(String response) {

        try {
            JSONObject jObject = new JSONObject(response);
            JSONArray jsonArray = jObject.getJSONArray("ibeacon_uuids");
            int arraySize = jsonArray.length();
            TreeSet<String> locationUuids = new TreeSet<>(Collator.getInstance());
            for (int i = 0; i < arraySize; i++) {
                String locationToAdd = jsonArray.getString(i).toUpperCase();
                locationUuids.add(locationToAdd);
            }
            return locationUuids;
        } catch (Exception e) {
            Logger.log(tag, e.toString());
        }

        // Error occurred
        return null;
    }

    /**
     * Same fallbacks as getKey, applied to the badge field.
     */
    public static String getBadge(String response) {
        try {
            JSONObject jObject = new JSONObject(response);
            return jObject.optString("badge", "");
        } catch (JSONException|NullPointerException e) {
            //avoid hard failure
            Logger.logException(tag, e);
            return "";
        }
    }

    /**
     * max_age is stored only when positive, so an absent value (-1) or zero keeps the stored
     * interval; base_url is stored only when present and non-empty. Both are written before the
     * html is read, and a missing html field gives an empty string.
     */
    public static String parseHtml(String response, Context context) {
        try {
            JSONObject jObject = new JSONObject(response);
            long maxAge = jObject.optLong("max_age", -1);
            if (maxAge > 0) {
                PushPrefs.setInboxInvalidationInterval(maxAge, context);
            }

            String baseUrl = jObject.optString("base_url", null);
            if (!TextUtils.isEmpty(baseUrl)) {
                PushPrefs.setInboxUrl(baseUrl, context);
            }

            return jObject.optString("html", "");
        } catch (JSONException|NullPointerException e) {
            //avoid hard failure
            Logger.logException(tag, e);
            return "";
        }
    }

    /**
     * latitude, longitude and radius are required. The first entry missing one throws out of the
     * loop, so the list keeps only the entries before it and country_uuid is not stored. A null
     * response ends the same way with an empty list.
     */
    public static ArrayList parseLocations(String response, Context context) {

        ArrayList locations = new ArrayList();
        try {
            response = response.trim();
            JSONObject jObject = new JSONObject(response);
            JSONArray jsonArray = jObject.getJSONArray("locations");
            int arraySize = jsonArray.length();
            for (int i=0; i<arraySize; i++)
            {
                JSONObject jsonObjectLocation = jsonArray.getJSONObject(i);

                LocationItem location = new LocationItem();
                location.id          = jsonObjectLocation.optString("id", "");
                location.latitude    = jsonObjectLocation.getDouble("latitude");
                location.longitude   = jsonObjectLocation.getDouble("longitude");
                location.radius      = (float) jsonObjectLocation.getDouble("radius");
                location.title       = jsonObjectLocation.optString("title");

                locations.add(location);
            }

            String countryUuid = jObject.optString("country_uuid", "");
            if (!countryUuid.isEmpty()) {
                PushPrefs.setCountryUuid(countryUuid, context);
            }

        } catch (JSONException|NullPointerException e) {
            Logger.log(tag, e.toString());
        }
        return locations;
    }

    /**
     * Walks every top-level key: known keys fill Message fields and any other key goes into data.
     * The Message is returned only if an xpush key was seen or forcePush is set; otherwise, or on
     * the first JSON error, the result is null.
     */
    public static Message parseMessage(String message, WeakReference weakContext, boolean forcePush) {
        Message xpushMessage = new Message();

        Logger.log(tag, "Catch message: " + message);

        Map<String, String> data = new HashMap<>();
        try {
            JSONObject json = new JSONObject(message);

            boolean xPushFound = false;

            //push messages may carry new locations inside the push message
            if (json.has("xpush") && (json.has("locations") || json.has("ibeacon_uuids"))) {

                Context context = (Context) weakContext.get();
                // The whole payload is handed to MessageSyncHandler as if it were a 200 response
                // with no headers; if the weak Context was cleared, that handler gets null.
                MessageSyncHandler handler = new MessageSyncHandler(context);

                // Handle response
                handler.onSuccess(200, null, message);
            }

            Iterator<?> keys = json.keys();
            while (keys.hasNext()) {
                String key = (String) keys.next();
                switch (key) {
                    case "xpush":
                        xPushFound = true;
                        break;
                    case "title":
                        xpushMessage.title = json.getString(key);
                        break;
                    case "alert":
                        xpushMessage.text = json.getString(key);
                        break;
                    case "inapp": {
                        // Each occurrence of _id_ in the in-app URL becomes the stored server
                        // device id.
                        xpushMessage.inapp = json.getString(key)
                                .replaceAll("_id_", PushPrefs.getServerDeviceId((Context)weakContext.get()));
                        break;
                    }
                    case "url":
                    {
                        xpushMessage.url = json.getString(key);
                        break;
                    }
                    // um decides where u goes: the value inapp puts u into the in-app field with
                    // _id_ replaced, and any other value puts it into url. Without u, nothing is
                    // set.
                    case "um":
                        if(json.get("um").equals("inapp")
                                && json.has("u")){
                            xpushMessage.inapp = json.getString("u")
                                    .replaceAll("_id_", PushPrefs.getServerDeviceId((Context)weakContext.get()));
                        }
                        else if (json.has("u")) {
                            xpushMessage.url = json.getString("u");
                        }
                        break;
                    // Skipped so that u, already read through um, is not also copied into data.
                    case "u":

                        break;
                    case "badge":
                        xpushMessage.badge = json.getString("badge");
                        break;
                    case "icon":
                        xpushMessage.icon = json.getString(key);
                        break;
                    case "picture":
                        xpushMessage.picture = json.getString(key);
                        break;
                    case "sound":
                        xpushMessage.sound = json.getString(key);
                        break;
                    case "actions":
                        xpushMessage.addActions(splitJsonObjects(json.getString(key)));
                        break;
                    case "deeplink":
                        xpushMessage.deeplink = json.getString(key);
                        break;
                    case "id":
                        xpushMessage.id = json.getString(key);
                        break;
                    case "cid":
                        xpushMessage.campaignId = json.getString(key);
                        break;
                    // Any other key is kept in data as a string.
                    default:
                        String value = json.getString(key);
                        data.put(key, value);
                        break;
                }
            }

            xpushMessage.data = data;

            // forcePush lets through pushes that carry no xpush key.
            if (xPushFound || forcePush) {
                return xpushMessage;
            }
        } catch (JSONException | NullPointerException e) {
            Logger.log(tag, e.toString());
        }

        return null;
    }

    /**
     * The id is returned only when code is exactly 200. Another code gives null, and a missing
     * code or id is caught and also gives null.
     */
    public static String getPushId(String response) {
        try {
            JSONObject jObject = new JSONObject(response);
            int code = jObject.getInt("code");
            if(code == 200) {
                return jObject.getString("id");
            }
        } catch (JSONException|NullPointerException  e) {
            // Error parsing data
            Logger.log(tag, e.toString());
        }
        return null;
    }

    /**
     * code and message are required and read as strings; pushes is optional. Each push goes
     * through parseMessage with forcePush set, so it needs no xpush key, but a push that still
     * fails parsing adds null to the list.
     */
    public static ResponseMessage parseResponse(String response, WeakReference weakContext) {
        try {
            JSONObject jObject = new JSONObject(response);

            Logger.log(tag, jObject.toString());

            String code = jObject.getString("code");
            String message = jObject.getString("message");

            List<Message> messages = new ArrayList<>();
            JSONArray pushes = jObject.optJSONArray("pushes");
            if (pushes != null) {
                for (int i = 0; i < pushes.length(); i++) {
                    messages.add(parseMessage(pushes.getJSONObject(i).toString(), weakContext, true));
                }
            }

            return new ResponseMessage(code, message, messages);
        } catch (JSONException |NullPointerException e) {
            Logger.log(tag, e.toString());
        }

        return null;
    }

    /**
     * Only a true success field counts; a missing field or an unparsable or null body gives false.
     */
    public static boolean isSuccess(String response) {
        try {
            Logger.log(tag, "ParseSuccess Response " + response);
            JSONObject jObject = new JSONObject(response);
            return jObject.optBoolean("success", false);
        } catch (JSONException |NullPointerException e) {
            Logger.log(tag, e.toString());
        }

        return false;
    }

}
