/*
 * Static gateway to the push backend. Each send method builds a JSON StringEntity through
 * TileSpec, posts it as application/json, logs the target URL and leaves the outcome to the
 * handler it was given. The three shared clients are created lazily through ensureClients. The
 * async and sync clients get a pinned SSL socket factory and a user agent made from the SDK level
 * and brand, while dataClient, used only for custom delivery receipts, keeps library defaults.
 * JSON, encoding and null-pointer errors are logged and swallowed, and when one is thrown before
 * the post the handler is never called.
 */
package app.push;

import android.content.Context;
import android.location.Location;
import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;

import app.beacon.Beacon;
import app.prefs.Logger;
import app.prefs.PushPrefs;
import app.prefs.SessionFlags;

import app.security.PinnedSocketFactory;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.SyncHttpClient;

import cz.msebera.android.httpclient.conn.ssl.SSLSocketFactory;
import cz.msebera.android.httpclient.entity.StringEntity;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

abstract class ApiClient {
    /**
     * Log tag shared by every Logger call in this class.
     */
    private static final String tag = "u";

    /**
     * Fixed at class load from the SDK level and Build.BRAND; for SDK level 30 it starts with
     * "Android 30 ".
     */
    private static String userAgent = "Android " + Build.VERSION.SDK_INT + " " + Build.BRAND;

    /**
     * The three clients stay null until initClients runs, and every send method calls
     * ensureClients before touching them.
     */
    private static AsyncHttpClient asyncClient;
    private static SyncHttpClient syncClient;
    private static AsyncHttpClient dataClient;

    /**
     * Creates fresh instances of all three clients on every call and drops any earlier ones.
     * PinnedSocketFactory receives an empty trust store together with the key set. If building the
     * factory throws, the error is logged and the async and sync clients keep the library's
     * default SSL handling, but they still receive the user agent.
     */
    public static void initClients(Set keys) {
        asyncClient = new AsyncHttpClient();
        syncClient  = new SyncHttpClient();
        dataClient  = new AsyncHttpClient();

        try{
            // getDefaultType gives the platform's default keystore format, and load(null, null)
            // initializes it with no entries.
            KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
            trustStore.load(null, null);

            SSLSocketFactory sf = new PinnedSocketFactory(trustStore, keys);
            sf.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);

            // dataClient is left out here and in the user-agent calls below, so it keeps the
            // library's default socket factory and user agent.
            asyncClient.setSSLSocketFactory(sf);
            syncClient.setSSLSocketFactory(sf);
        } catch (GeneralSecurityException | IOException e) {
            Logger.logException(tag, e);
        }

        asyncClient.setUserAgent(userAgent);
        syncClient.setUserAgent(userAgent);
    }

    /**
     * Checks only asyncClient and syncClient; initClients constructs all three clients before
     * anything else, so dataClient is set whenever both are. On this path the public keys are read
     * from PushPrefs.
     */
    public static void ensureClients(Context context) {
        if (asyncClient == null || syncClient == null) {
            initClients(PushPrefs.getPublicKeys(context));
        }
    }

    public static void sendActionDelivered(Context context, AsyncHttpResponseHandler asyncHttpResponseHandler,
                                           String deliveredId, JSONObject extra) {
        // Each sender builds its URL by appending a fixed /push/api path to the stored server URL.
        String url = PushPrefs.getServerUrl(context) + "/push/api/actionDelivered";

        try {
            ensureClients(context);
            // The null first argument means the request is not tied to a Context for the library's
            // per-Context cancellation.
            asyncClient.post(null, url, TileSpec.buildActionDelivered(context, deliveredId, extra),
                    "application/json", asyncHttpResponseHandler);

            Logger.log(tag, "Sent request to: " + url + " with actionId: " + deliveredId);
        } catch (JSONException | UnsupportedEncodingException |NullPointerException e) {
            // Only JSON, encoding and null-pointer errors are caught here; any other runtime
            // exception still reaches the caller.
            Logger.log(tag, e.toString());
        }
    }

    /**
     * Sends a delivery receipt to a custom URL taken from PushPrefs instead of the server URL.
     */
    public static void sendActionUrl(Context context, AsyncHttpResponseHandler asyncHttpResponseHandler,
                                     String pushId, String responseUrl) {
        String url = PushPrefs.getDeliveryReceiptsCustom(context);

        // Only the exact empty string stops the request here.
        if (TextUtils.equals(url, "")) {
            return;
        }

        try {
            ensureClients(context);
            // Posted through dataClient, the client that initClients leaves with library defaults.
            dataClient.post(null, url, TileSpec.buildDeliveryReceipt(context, pushId, responseUrl),
                    "application/json", asyncHttpResponseHandler);

            Logger.log(tag, "Sent request to: " + url + " with actionId: " + pushId);
        } catch (JSONException | UnsupportedEncodingException |NullPointerException e) {
            Logger.log(tag, e.toString());
        }
    }

    /**
     * Registration request whose body TileSpec builds from the Context alone.
     */
    public static void sendDeviceCreate(Context context, AsyncHttpResponseHandler asyncHttpResponseHandler) {
        String url = PushPrefs.getServerUrl(context) + "/push/api/deviceCreate";

        try {
            ensureClients(context);
            asyncClient.post(null, url, TileSpec.buildDeviceCreate(context), "application/json", asyncHttpResponseHandler);

            Logger.log(tag, "Sent request to: " + url);
        } catch (JSONException | UnsupportedEncodingException |NullPointerException e) {
            Logger.log(tag, e.toString());
        }
    }

    public static void sendDeviceUpdate(Context context, AsyncHttpResponseHandler asyncHttpResponseHandler, Map tags) {
        String url = PushPrefs.getServerUrl(context) + "/push/api/deviceUpdate";

        try {
            ensureClients(context);

            StringEntity params = TileSpec.buildDeviceUpdate(context, tags);
            // A null entity from buildDeviceUpdate ends the call before posting, so the handler
            // gets no callback at all.
            if (params == null) {
                return;
            }

            asyncClient.post(null, url, params, "application/json", asyncHttpResponseHandler);

            Logger.log(tag, "Sent request to: " + url);
        } catch (JSONException | UnsupportedEncodingException |NullPointerException e) {
            Logger.log(tag, e.toString());
        }
    }

    public static void sendActionHit(Context context, AsyncHttpResponseHandler asyncHttpResponseHandler,
                                                String actionId, String actionUrl, Integer actionType, Integer pushId,
                                                JSONObject additionalJson) {
        String url = PushPrefs.getServerUrl(context) + "/push/api/actionHit";

        try {
            ensureClients(context);
            asyncClient.post(null, url, TileSpec.buildActionHit(context, actionId, actionUrl, actionType, pushId, additionalJson),
                    "application/json", asyncHttpResponseHandler);

            Logger.log(tag, "Sent request to: " + url + " with actionId: " + actionId);
        } catch (JSONException | UnsupportedEncodingException |NullPointerException e) {
            Logger.log(tag, e.toString());
        }
    }

    /**
     * The event properties arrive already serialized as a string and are handed to TileSpec
     * unchanged.
     */
    public static void sendEventHit(Context context, AsyncHttpResponseHandler asyncHttpResponseHandler,
                                    String eventTimestamp, String eventName, String eventProps) {
        String url = PushPrefs.getServerUrl(context) + "/push/api/eventHit";

        try {
            ensureClients(context);
            asyncClient.post(null, url, TileSpec.buildEventHit(context, eventTimestamp, eventName, eventProps),
                    "application/json", asyncHttpResponseHandler);

            Logger.log(tag, "Sent request to: " + url + " with title: " + eventName);
        } catch (JSONException | UnsupportedEncodingException |NullPointerException e) {
            Logger.log(tag, e.toString());
        }
    }

    public static void sendTags(Context context, AsyncHttpResponseHandler asyncHttpResponseHandler, final List tags) {
        String url = PushPrefs.getServerUrl(context) + "/push/api/tagsHit";

        try {
            ensureClients(context);
            // The whole list goes in one request, and the log prints it through List.toString.
            asyncClient.post(null, url, TileSpec.buildTagsHit(context, tags),
                    "application/json", asyncHttpResponseHandler);

            Logger.log(tag, "Sent request to: " + url + " with tag: " + tags);
        } catch (JSONException | UnsupportedEncodingException | NullPointerException e) {
            Logger.log(tag, e.toString());
        }
    }

    public static void sendImpressions(Context context, AsyncHttpResponseHandler asyncHttpResponseHandler, final List impressions) {
        String url = PushPrefs.getServerUrl(context) + "/push/api/impressionsHit";

        try {
            ensureClients(context);

            StringEntity params = TileSpec.buildImpressionsHit(context, impressions);
            asyncClient.post(null, url, params, "application/json", asyncHttpResponseHandler);

            Logger.log(tag, "Sent request to: " + url + " with impression: " + impressions);
        } catch (JSONException | UnsupportedEncodingException|NullPointerException e) {
            Logger.log(tag, e.toString());
        }
    }

    /**
     * Location hit and exit differ only in path and builder; both send the locationId together
     * with the Location.
     */
    public static void sendLocationHit(Context context, AsyncHttpResponseHandler asyncHttpResponseHandler,
                                       String locationId, Location location) {
        String url = PushPrefs.getServerUrl(context) + "/push/api/locationHit";

        try {
            ensureClients(context);
            asyncClient.post(null, url, TileSpec.buildLocationHit(context, locationId, location),
                    "application/json", asyncHttpResponseHandler);

            Logger.log(tag, "Sent request to: " + url + " with locationId: " + locationId);
        } catch (JSONException | UnsupportedEncodingException|NullPointerException e) {
            Logger.log(tag, e.toString());
        }
    }

    public static void sendLocationCheck(Context context, AsyncHttpResponseHandler asyncHttpResponseHandler, final Location location) {
        String url = PushPrefs.getServerUrl(context) + "/push/api/locationsCheck";

        try {
            ensureClients(context);
            asyncClient.post(null, url, TileSpec.buildLocationsCheck(context, location),
                    "application/json", asyncHttpResponseHandler);

            // A null location is caught as a NullPointerException at the latest on this log line,
            // which may run after the post was already queued.
            Logger.log(tag, "Sent request to: " + url + " with location: " + location.getLatitude() + "," + location.getLongitude());
        } catch (JSONException | UnsupportedEncodingException|NullPointerException e) {
            Logger.log(tag, e.toString());
        }
    }

    public static void sendLocationExit(Context context, AsyncHttpResponseHandler asyncHttpResponseHandler,
                                        String locationId, Location location) {
        String url = PushPrefs.getServerUrl(context) + "/push/api/locationExit";

        try {
            ensureClients(context);
            asyncClient.post(null, url, TileSpec.buildLocationExit(context, locationId, location),
                    "application/json", asyncHttpResponseHandler);

            Logger.log(tag, "Sent request to: " + url + " with locationId: " + locationId);
        } catch (JSONException | UnsupportedEncodingException|NullPointerException e) {
            Logger.log(tag, e.toString());
        }
    }

    /**
     * Like sendInboxBadge, this request carries a body built only from the Context.
     */
    public static void sendInboxRequest(Context context, AsyncHttpResponseHandler asyncHttpResponseHandler) {
        String url = PushPrefs.getServerUrl(context) + "/push/api/inboxMobile";

        try {
            ensureClients(context);
            asyncClient.post(null, url, TileSpec.buildInboxRequest(context),
                    "application/json", asyncHttpResponseHandler);

            Logger.log(tag, "Sent request to: " + url);
        } catch (JSONException | UnsupportedEncodingException|NullPointerException e) {
            Logger.log(tag, e.toString());
        }
    }

    public static void sendInboxBadge(Context context, AsyncHttpResponseHandler asyncHttpResponseHandler) {
        String url = PushPrefs.getServerUrl(context) + "/push/api/inboxBadge";

        try {
            ensureClients(context);
            asyncClient.post(null, url, TileSpec.buildInboxBadge(context),
                    "application/json", asyncHttpResponseHandler);

            Logger.log(tag, "Sent request to: " + url);
        } catch (JSONException | UnsupportedEncodingException|NullPointerException e) {
            Logger.log(tag, e.toString());
        }
    }

    /**
     * Posts session statistics built from the sessions map and resets
     * SessionFlags.sendingStatistics on its early exits.
     */
    public static void sendDeviceStatistics(Context context, AsyncHttpResponseHandler asyncHttpResponseHandler, Map sessions) {
        String url = PushPrefs.getServerUrl(context) + "/push/api/deviceStatistics";

        try {
            ensureClients(context);

            StringEntity params = TileSpec.buildDeviceStatistics(context, sessions);
            // A null entity, which the log line attributes to zero-second sessions, clears
            // SessionFlags.sendingStatistics and returns without posting. The catch clears it too,
            // so this method leaves the flag unchanged only when a post was queued.
            if (params == null) {
                Logger.log(tag, "Sessions of 0-second-duration have been ignored");
                SessionFlags.sendingStatistics = false;
                return;
            }

            asyncClient.post(null, url, params, "application/json", asyncHttpResponseHandler);

            Logger.log(tag, "Sent request to: " + url);
        }
        catch (JSONException|UnsupportedEncodingException|NullPointerException e){
            SessionFlags.sendingStatistics = false;
            Logger.log(tag, e.toString());
        }
    }

    /**
     * Like sendIbeaconExit, and unlike the other senders, this method picks the client by thread.
     * Off the main thread, syncClient runs the request on the calling thread, so the method
     * returns only after the exchange; on the main thread, asyncClient only queues it.
     */
    public static void sendIbeaconHit(Context context, AsyncHttpResponseHandler asyncHttpResponseHandler, final Beacon beacon, long timestamp) {
        String url = PushPrefs.getServerUrl(context) + "/push/api/ibeaconHit";

        try {

            ensureClients(context);
            // Use the synchronous client when the request is made off the main thread
            if (Looper.getMainLooper() == Looper.myLooper())
                asyncClient.post(null, url, TileSpec.buildIbeaconHit(context, beacon, timestamp), "application/json", asyncHttpResponseHandler);
            else
                syncClient.post(null, url, TileSpec.buildIbeaconHit(context, beacon, timestamp), "application/json", asyncHttpResponseHandler);
            Logger.log(tag, "Sent request to: " + url + " with beacon: " + beacon.getUuid() + ", " + beacon.getMajor() + ", " + beacon.getMinor());
        } catch (JSONException | UnsupportedEncodingException|NullPointerException e) {
            Logger.log(tag, e.toString());
        }
    }

    /**
     * Mirrors sendIbeaconHit but builds the exit payload.
     */
    public static void sendIbeaconExit(Context context, AsyncHttpResponseHandler asyncHttpResponseHandler, final Beacon beacon, long timestamp) {
        String url = PushPrefs.getServerUrl(context) + "/push/api/ibeaconExit";

        try {

            ensureClients(context);
            // Use the synchronous client when the request is made off the main thread
            if (Looper.getMainLooper() == Looper.myLooper())
                asyncClient.post(null, url, TileSpec.buildIbeaconExit(context, beacon, timestamp), "application/json", asyncHttpResponseHandler);
            else
                syncClient.post(null, url, TileSpec.buildIbeaconExit(context, beacon, timestamp), "application/json", asyncHttpResponseHandler);

            Logger.log(tag, "Sent request to: " + url + " with beacon: " + beacon.getUuid() + ", " + beacon.getMajor() + ", " + beacon.getMinor());
        } catch (JSONException | UnsupportedEncodingException|NullPointerException e) {
            Logger.log(tag, e.toString());
        }
    }
}
