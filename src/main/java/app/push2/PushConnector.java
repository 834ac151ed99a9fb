/*
 * Connects push and in-app messaging to the host app's activity lifecycle through one static
 * PushConnector instance. Builder holds the configuration and writes it to PushPrefs.
 * startLifecycle stores that Builder in a static field and registers ActivityCallbacks. For each
 * activity that is not excluded, ActivityCallbacks builds or reuses the instance and forwards
 * start, resume, pause, stop and destroy to it. On resume, the connector registers a local
 * broadcast receiver again, drains the static messageQueue and runs the launch intent through
 * processIntent. processIntent skips ids it has already seen, records a hit, and then shows in-app
 * content or opens a url or deeplink. Foreground-listener callbacks only set flags, and
 * handleResume later acts on those flags and clears them.
 */
package app.push2;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.NotificationChannel;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.GradientDrawable;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcel;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.MenuItemCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesUtilLight;
import com.google.firebase.messaging.RemoteMessage;

import googleapi.ApiClientManager;
import app.location.LocationTracker;
import app.prefs.ActivityTracker;
import app.prefs.BusProvider;
import app.prefs.GameCategoryItem;
import app.prefs.InAppManager;
import app.prefs.LocationPermissions;
import app.prefs.Logger;
import app.prefs.NotificationChannels;
import app.prefs.PushPrefs;
import app.prefs.SessionFlags;
import app.push.ConnectionManager;
import app.push.ElementSender;
import app.push.HitLogStore;
import app.push.ResponseParser;
import app.security.CryptoUtils;

import ie.imobile.extremepush.api.model.InboxBadge;
import ie.imobile.extremepush.api.model.Message;
import ie.imobile.extremepush.api.model.events.WebViewActionButtonClickEvent;
import ie.imobile.extremepush.api.model.events.WebViewEventData;
import ie.imobile.extremepush.google.XPFirebaseMessagingService;
import ie.imobile.extremepush.receivers.CoreBroadcastReceiver;
import ie.imobile.extremepush.ui.InboxActivity;
import ie.imobile.extremepush.ui.LocationDialogActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

@SuppressWarnings("unused")
public class PushConnector implements ActivityTracker.ForegroundListener
{
    /**
     * Set by mockActivityResult when the replayed result carries an "id". While it is true,
     * handleResume shows pendingInAppMessage and then clears both fields.
     */
    private boolean mockClickPending = false;
    /**
     * Set in onForeground when the inbox is enabled. The next handleResume calls refreshInboxBadge
     * once and then clears the flag, whether or not a flush was queued.
     */
    private boolean badgeUpdatePending = false;
    /**
     * Holds an in-app message from onWebViewActionClick that was not shown at click time. It is
     * cleared as soon as it is shown, or when mockActivityResult starts a new replay.
     */
    private Message pendingInAppMessage = null;
    /**
     * Both flags are set together in onResumed. The Requested flag makes the next handleResume
     * call handleInboxBadge. The Deferred flag makes handleInboxBadge queue a reference hit
     * instead of redrawing the badge directly.
     */
    private boolean inboxBadgeRequested = false;
    private boolean inboxBadgeDeferred = false;

    /**
     * Read only in updateBadgeCount to find the action-bar inbox badge. Any exception during that
     * lookup is caught and logged.
     */
    private WeakReference menuRef;

    /**
     * Replaced by builder.build on every onActivityCreated, by restore, and by each
     * applyAllSettings call. ActivityCallbacks calls it directly, so it must be assigned before
     * lifecycle events for a non-excluded activity arrive.
     */
    public static PushConnector instance;
    private WebCallback listener;
    /**
     * When non-null, handleResume passes it to processIntent instead of the activity's own intent.
     * processIntent resets it to null before anything else.
     */
    private Intent pendingIntent;
    /**
     * Static FIFO of Intents waiting for processing. It is drained in registerReceiver and at the
     * start of every onReceive, so queued items are handled before the broadcast that triggered
     * the drain.
     */
    public static LinkedList messageQueue = new LinkedList<>();
    private BroadcastReceiver messageReceiver;

    /**
     * Created and registered by Builder.startLifecycle. Each call replaces the previous reference.
     */
    public static ActivityCallbacks lifecycleCallbacks;

    public static boolean globalFlag;

    /**
     * Set just before InboxActivity is launched. While it is true, openInbox starts no further
     * inbox activity.
     */
    public static boolean inboxLaunched = false;

    private static final String TAG = "c";

    /**
     * Points at the current host context. handleResume refreshes it for every resumed activity
     * except InboxActivity, so inbox screens never become the target of badge updates or intent
     * processing. Most methods cast get() to Context without a type check.
     */
    public WeakReference activityRef;

    /**
     * Null when neither push nor in-app is enabled at construction. handlePause, handleResume and
     * handleStop repeat that same pref check before touching it.
     */
    private final InAppManager inAppManager;

    /**
     * Application context used by setUserIdentifier. It is set by the constructor and by
     * Builder.applySettings, so it exists even when activityRef does not.
     */
    public static WeakReference appContext;
    /**
     * Holds simple class names, such as "LocationDialogActivity". Each ActivityCallbacks method
     * compares these with activity.getClass().getSimpleName() and returns early on a match.
     */
    public static List excludedActivities;

    /**
     * Request code passed to requestPermissions when Builder.build asks for location access.
     */
    private static int locationRequestCode = 20;
    private static int bluetoothRequestCode = 21;

    /**
     * requestPermissions reads indices 0 and 1, so any array passed to it needs at least two
     * entries.
     */
    private static String[] locationPermissions = {
        android.Manifest.permission.ACCESS_COARSE_LOCATION,
        android.Manifest.permission.ACCESS_FINE_LOCATION,
    };

    /**
     * Default rationale text that every new Builder copies into its own fields.
     */
    private static String locationRationaleTitle = "This app needs location access";
    private static String locationRationaleMessage = "Please grant location access so this app can detect beacons and geo-fences.";

    private static String[] bluetoothPermissions = {
        android.Manifest.permission.BLUETOOTH_SCAN,
    };

    private static String bluetoothRationaleTitle = "This app needs bluetooth access";
    private static String bluetoothRationaleMessage = "Please grant bluetooth access so this app can detect beacons and geo-fences.";

    /**
     * Set by handlePause and cleared by handleStop and handleResume. When a stop follows a pause,
     * handleStop unregisters the message receiver.
     */
    private static boolean paused = false;

    /**
     * The last Builder passed to startLifecycle. onActivityCreated builds through it, and restore
     * uses it to reapply settings.
     */
    private static Builder builder;

    /**
     * Set by onResumed or onForeground, depending on prefs. handleResume queues a single
     * "session_start" event hit and clears it.
     */
    private static boolean sessionStartPending = false;

    /**
     * Becomes true after the first full build. Later build calls that find an instance skip
     * initialisation and return the existing one.
     */
    private static boolean connected = false;

    private PushConnector(Context context)
    {
        // The application context is kept rather than the passed context, so a finished activity
        // is not held by appContext.
        if (context != null) {
            appContext = new WeakReference<>(context.getApplicationContext());
        }

        // For InboxActivity, activityRef is left unset and the instance is not registered as a
        // foreground listener. Any other context, Activity or not, becomes the tracked target.
        if (context instanceof Activity) {
            if (!((Activity) context).getClass().getName().equals(InboxActivity.class.getName())) {
                activityRef = new WeakReference<>(context);
                ActivityTracker.getInstance().addListener(this);
            }
        } else {
            activityRef = new WeakReference<>(context);
            ActivityTracker.getInstance().addListener(this);
        }

        Logger.init(context);

        if (PushPrefs.isGcmEnabled(context) || PushPrefs.isInappEnabled(context)) {
            inAppManager = new InAppManager();
        } else {
            inAppManager = null;
        }

        // ApiClientManager is initialised at most once across instances. The location dialog is
        // only offered when the context is an Activity that can host it.
        if (PushPrefs.isGeoEnabled(context)) {
            if (!ApiClientManager.isReady())
            {
                ApiClientManager.init(context.getApplicationContext());
            }

            if (context instanceof Activity) {
                showLocationDialog();
            }
        }
    }

    // true when the remote message carries a payload that can be parsed as an XPush message
    public static boolean isXPushMessage(Context context, RemoteMessage message)
    {
        // message.getData().get returns null for a missing "message" key, and TextUtils.isEmpty
        // treats null as empty. Any exception thrown while parsing is logged and the method
        // returns false.
        try
        {
            if (!TextUtils.isEmpty(message.getData().get("message"))
                && ResponseParser.parseMessage(message.getData().get("message"),
                    new WeakReference<>(context.getApplicationContext()), false) != null)
            {
                return true;
            }
        }
        catch (Exception e)
        {
            Logger.error(TAG, e.getMessage());
        }

        return false;
    }

    /**
     * Delivers to every subscriber on the shared bus. This instance and inAppManager subscribe in
     * handleResume and unsubscribe in handlePause.
     */
    public static void postEvent(Object evt)
    {
        BusProvider.getBus().post(evt);
    }

    /**
     * Takes a pushed Message from an intent, drops it if its id was already handled, records a
     * hit, then shows in-app content or opens a url or deeplink. actionString either names the
     * required intent action or is the marker "is_intent_from_notification", which means the
     * launch intent.
     */
    private void processIntent(Intent intent, String actionString)
    {
        try {
            Logger.debug(TAG , "Processing Intent");

            // Cleared first, so a pending intent is used at most once even when processing stops
            // early.
            pendingIntent = null;

            Context context = (Context) activityRef.get();

            if (context == null) {
                return;
            }

            Bundle b = intent.getExtras();
            String action = intent.getAction();

            Logger.debug(TAG, "Receive broadcast");

            Boolean intentFromNotification = false;
            // The launch-intent marker turns into an empty action requirement, and the id is later
            // stored as the last notification id instead of the last push id.
            if (actionString.equals("is_intent_from_notification")) {
                actionString = "";
                intentFromNotification = true;
            }

            // With an empty actionString, any action is accepted as long as there are extras.
            // Otherwise the action must match exactly. For example, a "register_on_server_please"
            // broadcast handled with "action_message" returns here.
            if (actionString.isEmpty()) {
                if (b == null) {
                    Logger.debug(TAG, "Process Intent: actionString is empty");
                    return;
                }
            } else if (action == null || !action.equals(actionString)) {
                Logger.debug(TAG, "Process Intent: action is null or action != actionString");
                return;
            }

            Message pm = (Message) b.getParcelable("ie.imobile.extremepush.GCMIntenService.extras_push_message");

            if (pm == null) {
                Logger.debug(TAG, "Process Intent: message is null");
                return;
            }

            // Deduplication against both stored ids. If a notification with id "42" was processed
            // on one resume, the same launch intent seen on a later resume matches
            // getLastNotificationPushId and stops here.
            if (pm.id == null || pm.id.equals(PushPrefs.getLastPushId(context)) || pm.id.equals(PushPrefs.getLastNotificationPushId(context))) {
                if (pm.id == null) {
                    Logger.debug(TAG, "Process Intent: id = null");
                } else if (TextUtils.equals(pm.id, PushPrefs.getLastPushId(context))) {
                    Logger.debug(TAG, "Process Intent: id = getLastPushId");
                } else if (TextUtils.equals(pm.id, PushPrefs.getLastNotificationPushId(context))) {
                    Logger.debug(TAG, "Process Intent: id = getLastNotificationPushId");
                }
                return;
            }

            // Skipped only for messages that carry in-app content and have an empty title and an
            // empty text. Such messages store no id and queue no hit here. The hit is queued only
            // when the intent lacks the clicked extra.
            if (!TextUtils.isEmpty(pm.title) || !TextUtils.isEmpty(pm.text) || pm.inapp == null) {
                if (intentFromNotification) {
                    PushPrefs.setLastNotificationPushId(context, pm.id);
                } else {
                    PushPrefs.setLastPushId((Context) activityRef.get(), pm.id);
                }

                if (!intent.hasExtra("ie.imobile.extremepush.GCMIntenService.extras_push_clicked")) {
                    ConnectionManager.getInstance().queueHitAction(context, pm.id, null, 1, null, null);
                }
            }

            // check presence + click tags
            String type = "click";
            // "click" and "default" are the defaults. The clicked extra replaces the tag, and the
            // immediate-processing extra changes the type to "present".
            String tag = "default";

            if (intent.hasExtra("ie.imobile.extremepush.GCMIntenService.extras_push_clicked")) {
                tag = intent.getStringExtra("ie.imobile.extremepush.GCMIntenService.extras_push_clicked");
            }

            if (intent.hasExtra("ie.imobile.extremepush.extras_immediate_processing")) {
                type = "present";
            }

            // only notify the host app if we haven't done so previously
            if (!intent.hasExtra("XPushAlreadyUsed") && !intent.hasExtra("inapp_message_broadcast"))
            {
                // Writing pm to a Parcel and reading it back through CREATOR gives setMessageType
                // a separate Message, so the type written there does not change pm.
                Parcel parcel = Parcel.obtain();
                pm.writeToParcel(parcel, 0);
                parcel.setDataPosition(0);

                setMessageType("push", Message.CREATOR.createFromParcel(parcel), type, tag);
            }

            // In-app content takes priority over url and deeplink. The else branch handles plain
            // messages.
            if (pm.inapp != null && PushPrefs.isInappEnabled(context)) {
                Logger.debug(TAG, "Posting inApp message");

                inAppManager.showInApp(pm);
            } else {
                Logger.debug(TAG, "ReceiveMessage" + pm);

                // A message with empty text opens nothing. When present, the url is used before
                // the deeplink.
                if (pm.text == null || pm.text.isEmpty()) {
                    return;
                }

                if (pm.url != null) {
                    GameCategoryItem.openUrl(context, pm.url);
                } else if (pm.deeplink != null) {
                    GameCategoryItem.openDeepLink(context, pm.deeplink);
                }
            }
        }
        catch (NullPointerException e) {
            Logger.debug(TAG, "process intent aborted due to null value");
        }
    }

    /**
     * Prefs are read through activityRef, not the argument. A flush is queued only when the inbox
     * is enabled and the inbox is stale or debug is on.
     */
    private void refreshInboxBadge(Context context)
    {
        if (PushPrefs.isInboxEnabled((Context) activityRef.get()))
        {
            if (PushPrefs.isInboxStale((Context) activityRef.get()) || PushPrefs.isDebugEnabled((Context) activityRef.get()))
            {
                ConnectionManager.getInstance().queueFlush((Context) activityRef.get());
            }
        }
    }

    /**
     * In deferred mode, the flag is consumed and a reference hit carrying the activity is queued.
     * Otherwise the badge is redrawn at once from the stored count.
     */
    private void handleInboxBadge(Activity activity)
    {
        if (inboxBadgeDeferred)
        {
            inboxBadgeDeferred = false;

            ConnectionManager.getInstance().queueReferenceHit((Context) activityRef.get(), new WeakReference<Activity>(activity));
        }
        else
        {
            updateBadgeCount(new InboxBadge(new WeakReference<Activity>(activity)));
        }
    }

    /**
     * Replaces messageReceiver with a new receiver on the local broadcast manager. Callers must
     * unregister the old one first, as handleResume does, or both receivers stay registered.
     */
    private void registerReceiver(Context context)
    {
        IntentFilter intentFilter = new IntentFilter();

        messageReceiver = new BroadcastReceiver()
        {
            @Override
            public void onReceive(Context context, Intent intent)
            {
                Logger.debug(getTag(), "receiver registered and broadcast received");

                // Earlier queued messages are handled before the incoming broadcast, which keeps
                // arrival order.
                while(messageQueue.size() > 0)
                {
                    Logger.debug(getTag(), "Processing message queue");

                    Intent msg = (Intent) messageQueue.poll();

                    // process message queue
                    processIntent(msg, "ie.imobile.extremepush.action_message");
                }

                // process regular messages
                if (!intent.hasExtra("inapp_message_broadcast"))
                {
                    // A "register_on_server_please" broadcast also reaches this call, but
                    // processIntent rejects it because its action is not "action_message".
                    processIntent(intent, "ie.imobile.extremepush.action_message");
                }
            }
        };

        // process message queue
        while(messageQueue.size() > 0)
        {
            Logger.debug(TAG, "Processing message queue");

            Intent msg = (Intent) messageQueue.poll();

            processIntent(msg, "ie.imobile.extremepush.action_message");
        }

        intentFilter.addAction("ie.imobile.extremepush.action_message");

        intentFilter.addAction("ie.imobile.extremepush.register_on_server_please");

        LocalBroadcastManager.getInstance(context).registerReceiver(messageReceiver, intentFilter);
    }

    /**
     * Runs only when an instance exists. The background step fetches the advertising id. The
     * main-thread step stores the ad id and user agent, then enqueues the connection startup task.
     */
    private void runStartupTasks(final WeakReference activityRef)
    {
        if (PushConnector.instance != null)
        {
            AsyncTask < Void, String[], String[] > task = new AsyncTask<Void, String[], String[]>()
            {
                protected String[] doInBackground(Void... voids)
                {
                    // A one-element array preset to "" so that onPostExecute can test the length
                    // without a null check. An empty string means no id was obtained.
                    String[] param = {""};

                    if (activityRef.get() == null)
                    {
                        return param;
                    }

                    Context context = ((Activity) activityRef.get()).getApplicationContext();

                    try
                    {
                        // 0 is ConnectionResult.SUCCESS, so the advertising id is requested only
                        // when attributions are on and Play services are available.
                        if (PushPrefs.isAttributionsEnabled(context) && GooglePlayServicesUtilLight.isGooglePlayServicesAvailable(context) == 0)
                        {
                            param[0] = AdvertisingIdClient.getAdvertisingIdInfo(context).getId().trim();
                        }
                    }
                    catch (Exception e)
                    {
                        Logger.debug(getTag(), "Error retrieving Ad ID and User Agent: " + e.getMessage());
                    }

                    return param;
                }

                protected void onPostExecute(String[] param)
                {
                    try
                    {
                        // Uses the current singleton's activity, not the reference passed to
                        // runStartupTasks, and does nothing if that activity is gone. Exceptions
                        // in this step are swallowed.
                        if (instance != null && instance.activityRef != null && instance.activityRef.get() != null)
                        {
                            if (param[0].length() != 0)
                            {
                                PushPrefs.setAdid(param[0], (Context) instance.activityRef.get());
                            }

                            // Fetched here on the main thread, where the WebView fallback in
                            // getUserAgent may be constructed. An empty result leaves the stored
                            // user agent unchanged.
                            String userAgent = getUserAgent((Context) instance.activityRef.get());

                            if (userAgent.length() != 0)
                            {
                                PushPrefs.setUserAgent(userAgent, (Context) instance.activityRef.get());
                            }

                            ConnectionManager.getInstance().enqueueStartupTask((Context) instance.activityRef.get());

                            if (PushPrefs.isAttributionsEnabled((Context) instance.activityRef.get()))
                            {
                                Logger.debug(getTag(), "Attributions checks complete");
                            }
                            else
                            {
                                Logger.debug(getTag(), "User Agent check complete");
                            }
                        }
                    }
                    catch (Exception e)
                    {
                    }
                }
            };

            try
            {
                // A new AsyncTask is created on every call, and any exception from execute is only
                // logged.
                task.execute();
            }
            catch (Exception e)
            {
                Logger.debug(TAG, "Error executing task: " + e.getMessage());
            }
        }
    }

    static String getTag()
    {
        return TAG;
    }

    static boolean isConnected()
    {
        return connected;
    }

    /**
     * Creates the list on first use. Duplicate names are accepted and behave the same as a single
     * entry.
     */
    public static void addExcludedActivity(String activityName)
    {
        if (excludedActivities == null)
        {
            excludedActivities = new ArrayList();
        }

        excludedActivities.add(activityName);
    }

    /**
     * Opens LocationDialogActivity only when the permission is granted, location services are off
     * and the prompt pref is set. FLAG_ACTIVITY_NEW_TASK lets a non-activity context start it.
     */
    private void showLocationDialog()
    {
        Context context = (Context) activityRef.get();

        if (context != null)
        {
            if (LocationPermissions.checkLocationPermission(context))
            {
                LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

                if (!LocationPermissions.isLocationEnabled(locationManager))
                {
                    if (PushPrefs.isPromptTurnLocation(context))
                    {
                        Intent i = new Intent(context, LocationDialogActivity.class);
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(i);
                    }
                }
            }
        }
    }

    /**
     * Shows the stored inbox count and applies the configured colours, where -1 means "keep the
     * current colour". With count 3 and badges disabled, the text becomes "3" and is then hidden
     * by the else branch. With a negative count, the text is not set but the colours are still
     * applied.
     */
    private void updateBadgeView(TextView badge)
    {
        if (badge != null)
        {
            if ((PushPrefs.getInboxBadge((Context) activityRef.get()) > 0))
            {
                String badgeString = String.valueOf(PushPrefs.getInboxBadge((Context) activityRef.get()));

                badge.setText(badgeString);

                badge.setVisibility(View.VISIBLE);
            }

            if (PushPrefs.getInboxBadge((Context) activityRef.get()) != 0 && PushPrefs.isInboxBadgeEnabled((Context) activityRef.get()))
            {
                if (PushPrefs.getInboxBadgeBackground((Context) activityRef.get()) != -1)
                {
                    ((GradientDrawable)badge.getBackground().mutate()).setColor(PushPrefs.getInboxBadgeBackground((Context) activityRef.get()));
                }

                if (PushPrefs.getInboxBadgeForeground((Context) activityRef.get()) != -1)
                {
                    badge.setTextColor(PushPrefs.getInboxBadgeForeground((Context) activityRef.get()));
                }
            }
            else
            {
                badge.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Uses the inbox icon pref as a resource name. It looks first for a drawable, then a mipmap,
     * and separately for a colour with that name to use as a tint. For example, if "ic_inbox"
     * exists only as a mipmap plus a colour, the mipmap is shown tinted. Clicks open the inbox
     * through the weak reference.
     */
    private void setupInboxButton(ImageButton imageButton, final WeakReference activityRef)
    {
        if (imageButton != null && this.activityRef.get() != null)
        {
            Resources resources = ((Context) this.activityRef.get()).getResources();

            if (PushPrefs.getInboxIcon((Context)this.activityRef.get()) != null)
            {
                int resourceId = resources.getIdentifier(PushPrefs.getInboxIcon((Context)this.activityRef.get()), "drawable", (((Context) this.activityRef.get()).getPackageName()));

                if (resourceId == 0)
                {
                    resourceId = resources.getIdentifier(PushPrefs.getInboxIcon((Context)this.activityRef.get()), "mipmap", (((Context) this.activityRef.get()).getPackageName()));
                }

                if (resourceId != 0)
                {
                    imageButton.setImageResource(resourceId);
                }

                int colorId = resources.getIdentifier(PushPrefs.getInboxIcon((Context)this.activityRef.get()), "color", (((Context) this.activityRef.get()).getPackageName()));

                if (colorId != 0)
                {
                    imageButton.setColorFilter(resources.getColor(colorId));
                }
            }

            imageButton.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    if (activityRef.get() != null)
                    {
                        openInbox((Activity)activityRef.get());
                    }
                }
            });
        }
    }

    /**
     * Hands the message to the messaging service with the application context, so the caller's
     * context is not kept.
     */
    public static void handleFirebaseMessage(Context context, RemoteMessage message)
    {
        XPFirebaseMessagingService.w(context.getApplicationContext(), message);
    }

    public static void handleNewToken(Context context, String token)
    {
        XPFirebaseMessagingService.x(context.getApplicationContext(), token);
    }

    // user agent from the default web settings, falling back to a webview
    public static String getUserAgent(Context context)
    {
        try
        {
            return UserAgentHelper.fetchUserAgent(context);
        }
        catch (Exception e)
        {
            try
            {
                return new WebView(context).getSettings().getUserAgentString();
            }
            catch (Exception ex)
            {
                // An empty string is returned when both lookups fail, and runStartupTasks does not
                // store an empty value.
                return "";
            }
        }
    }

    /**
     * Records a hit with the button and open values, then acts on the message. In-app content
     * comes first, then url, then deeplink. pendingInAppMessage and pm are the same object, so the
     * placeholder replacement changes pm too. For example, "..._id_..." with device id "abc"
     * becomes "...abc...".
     */
    public void onWebViewActionClick(WebViewActionButtonClickEvent event)
    {
        Message pm = event.getData().pm;

        Context context = (Context) activityRef.get();

        if (context == null)
        {
            return;
        }

        ConnectionManager.getInstance().queueHitWithTag(context, pm.id, event.getData().button,
            event.getData().open);

        if (pm.inapp != null && PushPrefs.isInappEnabled(context))
        {
            pendingInAppMessage = pm;

            pendingInAppMessage.inapp =
                pendingInAppMessage.inapp.replaceAll("_id_", PushPrefs.getServerDeviceId(context));

            // For events marked as inbox messages, showing is left to handleResume, which shows
            // the message only while mockClickPending is set.
            if (!event.getData().inboxMessage)
            {
                if (inAppManager != null)
                {
                    inAppManager.showInApp(pm);

                    pendingInAppMessage = null;
                }
            }
        }
        else if (pm.url != null)
        {
            GameCategoryItem.openUrl(context, pm.url);
        }
        else if (pm.deeplink != null)
        {
            GameCategoryItem.openDeepLink(context, pm.deeplink);
        }
    }

    /**
     * Thin wrapper around WebSettings.getDefaultUserAgent. getUserAgent catches anything it throws
     * and falls back to a WebView.
     */
    abstract static class UserAgentHelper
    {
        static String fetchUserAgent(Context context)
        {
            return WebSettings.getDefaultUserAgent(context);
        }
    }

    /**
     * Forwards the method name and the weak activity reference to the listener set through
     * setListener. Nothing happens when no listener is set.
     */
    public void dispatchEvent(String method)
    {
        if (listener != null) {
            listener.onMessageCallback(method, activityRef);
        }
    }

    /**
     * Replays a result returned from the inbox. The pending state is reset first, and an "id"
     * extra becomes a WebViewActionButtonClickEvent, with -1 when "open" is absent. A
     * "badgeRefresh" extra requests a badge update on the next resume.
     */
    public void mockActivityResult(Intent data)
    {
        Logger.debug(TAG, "mockActivityResult");

        mockClickPending = false;
        pendingInAppMessage = null;

        if (data != null)
        {
            if (data.hasExtra("id"))
            {
                mockClickPending = true;

                onWebViewActionClick(
                    new WebViewActionButtonClickEvent(data.getStringExtra("id"),
                    data.getStringExtra("url"), data.getStringExtra("deeplink"), data.getStringExtra("inapp"),
                    data.getStringExtra("button"), data.getIntExtra("open", -1), mockClickPending, data.getStringExtra("payload")));
            }

            if (data.hasExtra("badgeRefresh"))
            {
                inboxBadgeRequested = true;
            }
        }
    }

    public void onMessageDisplayed(Message message)
    {
    }

    public void handleDestroy(Activity activity)
    {
        Logger.debug(TAG, "onDestroy");

        // Destruction is reported to ActivityTracker as a stop.
        ActivityTracker.getInstance().onActivityStopped(activity);
    }

    /**
     * Undoes the registrations made in handleResume, pauses the session, and sets paused so that a
     * following handleStop unregisters the receiver.
     */
    public void handlePause(Activity activity)
    {
        Logger.debug(TAG, "onPause");

        BusProvider.getBus().unregister(this);

        if (PushPrefs.isGcmEnabled(activity) || PushPrefs.isInappEnabled(activity))
        {
            inAppManager.pauseActivity(activity);

            BusProvider.getBus().unregister(inAppManager);
        }

        SessionFlags.pauseSession(activity.getApplicationContext());

        if (PushPrefs.isBeaconEnabled(activity))
        {
            ie.imobile.extremepush.beacons.a_2.h().k();
        }

        // In multi-window mode a paused activity can still be visible, so it is not marked
        // inactive here.
        if (!activity.isInMultiWindowMode())
        {
            PushPrefs.setActivityState(false, activity);
        }

        paused = true;
    }

    public void handleResume(Activity activity)
    {
        Logger.debug(TAG, "onResume");

        // Notification channels exist only from API 26. When the app does not supply its own
        // channels, the default set is created if the channel expected for the current dots
        // setting is missing.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O)
        {
            if (PushPrefs.isUsingOwnNotificationChannel(activity) == false)
            {
                if (PushPrefs.isNotificationDotsEnabled(activity))
                {
                    if (!NotificationChannels.hasChannel(activity, "xp_default_channel"))
                    {
                        NotificationChannels.createDefaultChannels(activity);
                    }
                }
                else
                {
                    if (!NotificationChannels.hasChannel(activity, "xp_nd_channel"))
                    {
                        NotificationChannels.createDefaultChannels(activity);
                    }
                }
            }
        }

        // The pending in-app message from a replayed click is shown here unless
        // InAppManager.suppressNext is set. In that case the flag is consumed once and the message
        // is dropped.
        if (PushPrefs.isGcmEnabled(activity) || PushPrefs.isInappEnabled(activity))
        {

            inAppManager.resumeActivity(activity);

            BusProvider.getBus().register(inAppManager);

            if (mockClickPending)
            {
                if (pendingInAppMessage != null)
                {
                    if (!InAppManager.suppressNext)
                    {
                        inAppManager.showInApp(pendingInAppMessage);
                    }
                    else
                    {
                        InAppManager.suppressNext = false;
                    }

                    mockClickPending = false;
                    pendingInAppMessage = null;
                }
            }
        }

        // InboxActivity is never made the target, so inbox screens do not replace the host
        // activity.
        if (!activity.getClass().getName().equals(InboxActivity.class.getName()))
        {
            activityRef = new WeakReference<Activity>(activity);
        }

        BusProvider.getBus().register(this);

        // Both badge flags are cleared after this resume whether or not they were acted on, so
        // each request is handled once.
        if (badgeUpdatePending)
        {
            refreshInboxBadge(activity);
        }

        badgeUpdatePending = false;

        if (inboxBadgeRequested)
        {
            handleInboxBadge(activity);
        }

        inboxBadgeRequested = false;

        PushPrefs.setActivityState(true, activity);
        PushPrefs.saveMainActivity(activity);

        // Any previous receiver is unregistered before a new one is registered, so broadcasts are
        // not delivered twice. registerReceiver also drains messageQueue.
        if (PushPrefs.isGcmEnabled(activity) || PushPrefs.isInappEnabled(activity))
        {

            if (messageReceiver != null)
            {
                LocalBroadcastManager.getInstance(activity).unregisterReceiver(messageReceiver);
            }

            registerReceiver(activity);
        }

        paused = false;

        SessionFlags.resumeSession(activity.getApplicationContext());

        // With no pending intent, the activity's launch intent is processed using the notification
        // marker, so its id is checked against the last notification id.
        if (PushPrefs.isGcmEnabled(activity) || PushPrefs.isInappEnabled(activity))
        {
            Intent intent = pendingIntent == null ? activity.getIntent() : pendingIntent;

            String tag = pendingIntent == null ? "is_intent_from_notification" : "";

            processIntent(intent, tag);
        }

        if (sessionStartPending)
        {
            Logger.debug(TAG, "sessionStart flag true, so sending sessionStart event");

            ConnectionManager.getInstance().queueEventHit("session_start", "", "");

            sessionStartPending = false;
        }

        if (PushPrefs.isBeaconEnabled(activity))
        {
            ie.imobile.extremepush.beacons.a_2.h().j();
            ie.imobile.extremepush.beacons.a_2.h().o(activity);
        }

        // Marks the launch intent, so later resumes of the same activity skip the message-type
        // step in processIntent.
        activity.getIntent().putExtra("XPushAlreadyUsed", true);

        if (ie.imobile.extremepush.location.a_2.a)
        {
            ie.imobile.extremepush.location.a_2.a = false;

            ie.imobile.extremepush.location.a_2.c().a();
        }

        // Runs ensureRegistered when either stored push key is empty.
        if (TextUtils.isEmpty(PushPrefs.getPushPrivate(activity.getApplicationContext())) || TextUtils.isEmpty(PushPrefs.getPushPublic(activity.getApplicationContext())))
        {
            ensureRegistered();
        }
    }

    /**
     * Reports the start to ActivityTracker through onActivityResumed. A new startup task is
     * launched on every start.
     */
    public void handleStart(Activity activity)
    {
        Logger.debug(TAG, "onStart");

        ActivityTracker.getInstance().onActivityResumed(activity);

        runStartupTasks(new WeakReference(activity));
    }

    /**
     * When a pause came before this stop, the activity is marked inactive and the receiver is
     * dropped. paused is always cleared, and the in-app manager is stopped when push or in-app is
     * enabled.
     */
    public void handleStop(Activity activity)
    {
        Logger.debug(TAG, "onStop");

        ActivityTracker.getInstance().onActivityPaused(activity);

        if (paused)
        {
            PushPrefs.setActivityState(false, activity);

            if (PushPrefs.isGcmEnabled(activity) || PushPrefs.isInappEnabled(activity))
            {
                LocalBroadcastManager.getInstance(activity).unregisterReceiver(messageReceiver);

                messageReceiver = null;
            }
        }

        paused = false;

        if (PushPrefs.isGcmEnabled(activity) || PushPrefs.isInappEnabled(activity))
        {
            inAppManager.stopActivity(activity);
        }
    }

    /**
     * The inboxLaunched guard stops repeated launches. The inbox is started for a result with
     * request code 0, and its returned data can come back through mockActivityResult.
     */
    public void openInbox(Activity activity)
    {
        if (activity != null && !inboxLaunched)
        {
            Intent i = new Intent((Context) activityRef.get(), InboxActivity.class);

            i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

            inboxLaunched = true;

            activity.startActivityForResult(i, 0);
        }
    }

    /**
     * processIntent passes a parcel copy here, so only the copy's type field is set.
     */
    public void setMessageType(String value, Message message, String presence, String clickTag)
    {
        message.type = value;
    }

    public void onListChanged(ArrayList list)
    {
    }

    public void setListener(WebCallback listener)
    {
        this.listener = listener;
    }

    /**
     * Null becomes "". On a change, the startup task is enqueued. A non-empty previous id goes
     * through SessionFlags.updateUserId, while an empty previous id stores the new one as the
     * current id. For example, "" to "u1" stores "u1" as current, and "u1" to "u2" calls
     * updateUserId. An unchanged id only rewrites the user id.
     */
    public void setUserIdentifier(String userId)
    {
        if (userId == null)
        {
            userId = "";
        }

        if (appContext == null)
        {
            return;
        }

        String previousId =  PushPrefs.getCurrentId((Context)appContext.get());

        PushPrefs.setUserId((Context)appContext.get(), userId);

        if (!previousId.equals(userId))
        {
            if (appContext != null && appContext.get() != null)
            {
                ConnectionManager.getInstance().enqueueStartupTask((Context)appContext.get());

                if (!previousId.equals(""))
                {
                    SessionFlags.updateUserId(appContext, userId);
                }
                else
                {
                    // current id is empty - set
                    PushPrefs.setCurrentId((Context)appContext.get(), userId);
                }
            }
        }
    }

    /**
     * Updates the layout badge and then the action-bar badge found through menuRef. Both use the
     * same stored count.
     */
    public void updateBadgeCount(InboxBadge badgeObj)
    {
        Activity activity = badgeObj.mActivityHolder.get();

        if (activity != null)
        {
            TextView badge = activity.findViewById(ViewIds.inboxBadge);

            updateBadgeView(badge);

            try
            {
                if (menuRef.get() != null)
                {
                    MenuItem menuItem = ((Menu)menuRef.get()).findItem(ViewIds.inboxMenuItem);

                    badge = MenuItemCompat.getActionView(menuItem).findViewById(ViewIds.inboxBadge);

                    updateBadgeView(badge);
                }
            }
            catch (Exception e)
            {
                Logger.debug(TAG , "No inbox badge to update in action bar");
            }
        }
    }

    @Override
    public void onBackground(Activity activity)
    {
        Logger.debug(TAG, "onApplicationStop");
    }

    /**
     * With foreground sessions enabled, every app foreground queues a session start on the next
     * resume. An enabled inbox asks for a deferred badge update.
     */
    @Override
    public void onResumed(Activity activity)
    {
        Logger.debug(TAG, "onApplicationForeground");

        if (PushPrefs.isStartForegroundSessionEnabled(activity))
        {
            sessionStartPending = true;
        }

        if (PushPrefs.isInboxEnabled(activity))
        {
            inboxBadgeRequested = true;
            inboxBadgeDeferred = true;
        }
    }

    @Override
    public void onPaused(Activity activity)
    {
        Logger.debug(TAG, "onApplicationBackground");
    }

    /**
     * Start sessions apply only when foreground sessions are off, so the two settings never both
     * set sessionStartPending. For example, with start on and foreground off, the flag is set only
     * here.
     */
    @Override
    public void onForeground(Activity activity)
    {
        Logger.debug(TAG, "onApplicationStart");

        if (PushPrefs.isStartSessionEnabled(activity) && !PushPrefs.isStartForegroundSessionEnabled(activity))
        {
            sessionStartPending = true;
        }

        if (PushPrefs.isInboxEnabled(activity))
        {
            badgeUpdatePending = true;
        }
    }

    // requests a deferred inbox badge refresh for the current activity
    public void updateInboxBadge()
    {
        if (PushPrefs.isInboxBadgeEnabled((Context) activityRef.get()) && PushPrefs.isInboxEnabled((Context) activityRef.get())
            && activityRef.get() != null && activityRef.get() instanceof Activity)
        {
            // Works on the static instance, which may differ from this object. Setting the
            // deferred flag makes handleInboxBadge queue a reference hit instead of redrawing
            // immediately.
            PushConnector connector = instance;

            connector.inboxBadgeDeferred = true;

            connector.handleInboxBadge((Activity) activityRef.get());
        }
    }

    /**
     * Every callback first checks excludedActivities and then forwards to the static instance.
     * Builder.startLifecycle must set builder before any activity is created.
     */
    public static class ActivityCallbacks implements Application.ActivityLifecycleCallbacks
    {
        public void register(Application application)
        {
            // Excluding LocationDialogActivity stops the dialog opened by showLocationDialog from
            // building or driving the connector.
            addExcludedActivity(LocationDialogActivity.class.getSimpleName());

            application.registerActivityLifecycleCallbacks(this);

            HitLogStore.tagsLoading = false;
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState)
        {
            String activityInfo = "onActivityCreated\nActivityName\t:\t" + activity.getLocalClassName()
                                + "\ntask\t:\t" + activity.getTaskId();

            if (excludedActivities != null)
            {
                if (excludedActivities.contains(activity.getClass().getSimpleName()))
                {
                    Logger.debug(getTag(), activityInfo + "\nThis activity is excluded from XPush");

                    return;
                }
            }

            Logger.debug(getTag(), activityInfo);

            // Every non-excluded activity goes through build. After the first full build, build
            // returns the existing instance and attaches the listener again.
            instance = builder.build(activity);
        }

        @Override
        public void onActivityStarted(Activity activity)
        {
            String activityInfo = "onActivityStarted\nActivityName\t:\t" + activity.getLocalClassName()
                                + "\ntask\t:\t" + activity.getTaskId();

            if (excludedActivities != null)
            {
                if (excludedActivities.contains(activity.getClass().getSimpleName()))
                {
                    Logger.debug(getTag(), activityInfo + "\nThis activity is excluded from XPush");

                    return;
                }
            }

            Logger.debug(getTag(), activityInfo);

            // findViewById returns null when the layout lacks these ids, and updateBadgeView and
            // setupInboxButton then do nothing.
            TextView badge = activity.findViewById(ViewIds.inboxBadge);

            instance.updateBadgeView(badge);

            ImageButton imageButton = activity.findViewById(ViewIds.inboxButton);

            instance.setupInboxButton(imageButton, new WeakReference(activity));

            // A saved intent with a push message becomes the activity's intent, so processIntent
            // sees it on resume. Any other saved intent is replayed as an inbox result. It is
            // cleared so that only one callback consumes it.
            if (PushPrefs.getSavedIntent() != null)
            {
                if (PushPrefs.getSavedIntent().hasExtra("ie.imobile.extremepush.GCMIntenService.extras_push_message"))
                {
                    activity.setIntent(PushPrefs.getSavedIntent());
                }
                else
                {
                    instance.mockActivityResult(PushPrefs.getSavedIntent());
                }

                PushPrefs.setSavedIntent(null);
            }

            instance.handleStart(activity);
        }

        @Override
        public void onActivityResumed(Activity activity)
        {
            String activityInfo = "onActivityResumed\nActivityName\t:\t" + activity.getLocalClassName()
                                + "\ntask\t:\t" + activity.getTaskId();

            if (excludedActivities != null)
            {
                if (excludedActivities.contains(activity.getClass().getSimpleName()))
                {
                    Logger.debug(getTag(), activityInfo + "\nThis activity is excluded from XPush");

                    return;
                }
            }

            Logger.debug(getTag(), activityInfo);

            // On resume, a message-bearing intent is attached, and one marked
            // "new_intent_from_inbox" is replayed. A single intent can trigger both before it is
            // cleared.
            if (PushPrefs.getSavedIntent() != null)
            {
                if (PushPrefs.getSavedIntent().hasExtra("ie.imobile.extremepush.GCMIntenService.extras_push_message"))
                {
                    activity.setIntent(PushPrefs.getSavedIntent());
                }

                if (PushPrefs.getSavedIntent().hasExtra("new_intent_from_inbox"))
                {
                    instance.mockActivityResult(PushPrefs.getSavedIntent());
                }

                PushPrefs.setSavedIntent(null);
            }

            instance.handleResume(activity);
        }

        @Override
        public void onActivityPaused(Activity activity)
        {
            String activityInfo = "onActivityPaused\nActivityName\t:\t" + activity.getLocalClassName()
                                + "\ntask\t:\t" + activity.getTaskId();

            if (excludedActivities != null)
            {
                if (excludedActivities.contains(activity.getClass().getSimpleName()))
                {
                    Logger.debug(getTag(), activityInfo + "\nThis activity is excluded from XPush");

                    return;
                }
            }

            Logger.debug(getTag(), activityInfo);

            instance.handlePause(activity);
        }

        @Override
        public void onActivityStopped(Activity activity)
        {
            String activityInfo = "onActivityStopped\nActivityName\t:\t" + activity.getLocalClassName()
                                + "\ntask\t:\t" + activity.getTaskId();

            if (excludedActivities != null)
            {
                if (excludedActivities.contains(activity.getClass().getSimpleName()))
                {
                    Logger.debug(getTag(), activityInfo + "\nThis activity is excluded from XPush");

                    return;
                }
            }

            Logger.debug(getTag(), activityInfo);

            instance.handleStop(activity);
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState)
        {
        }

        @Override
        public void onActivityDestroyed(Activity activity)
        {
            String activityInfo = "onActivityDestroyed\nActivityName\t:\t" + activity.getLocalClassName()
                                + "\ntask\t:\t" + activity.getTaskId();

            if (excludedActivities != null)
            {
                if (excludedActivities.contains(activity.getClass().getSimpleName()))
                {
                    Logger.debug(getTag(), activityInfo + "\nThis activity is excluded from XPush");

                    return;
                }
            }

            Logger.debug(getTag(), activityInfo);

            instance.handleDestroy(activity);
        }
    }

    @SuppressWarnings("unused")
    public void onSessionEvent(String type, String visitor) {
    }

    /**
     * Creates a key pair only when encrypted messages are enabled.
     */
    public void ensureRegistered()
    {
        if (PushPrefs.isEncryptedMessagesEnabled(((Context) activityRef.get()).getApplicationContext()))
        {
            CryptoUtils.generateKeyPair(((Context) activityRef.get()).getApplicationContext());
        }
    }

    /**
     * Holds the configuration with its defaults. applySettings writes inbox, channel and feature
     * prefs. applyAllSettings writes transport, location and session prefs and then replaces the
     * instance. init and startLifecycle connect the Builder to the application.
     */
    @SuppressWarnings("unused")
    public static class Builder
    {
        private final String appKey;
        private final String senderId;

        private boolean inapp;
        private boolean gcm;

        private Set keys = new HashSet();
        private String additionalConfig;
        private String serverUrl;

        private int locationTimeout;
        private long locationUpdateInterval;

        private int distanceFilter;

        private ElementSender.SendMode tagsSendMode;
        private ElementSender.SendMode impressionsSendMode;

        private int maxOfflineHits;
        private int maxOfflineImpressions;

        private int sessionStoreLimit;

        private float beaconScanTime;
        private float beaconScanInterval;

        private float beaconTimeoutForeground;
        private float beaconScanIntervalForeground;

        private float beaconTimeoutBackground;
        private float beaconScanIntervalBackground;

        private float beaconRegionExitDelay;

        private WebCallback listener;

        private boolean attributionsEnabled;

        private boolean debug;

        private boolean logs;

        private boolean encryptedMessages;

        private boolean logIntents;

        private boolean startSession;

        private boolean startForegroundSession;

        private boolean beacons;
        private boolean geo;

        private boolean lowPowerGeo;
        private boolean promptTurnLocation;
        private boolean lowPowerBeacons;

        private String notificationChannelName;

        private boolean inboxFullscreen;

        private boolean immediatePushProcessing;

        private String notificationActivity;
        private String inboxIcon;

        private boolean requestPermission = true;
        private boolean defaultXmppGeo;
        private boolean defaultXmppBeacons;

        private boolean enableInbox;

        private boolean enableInboxBadge;
        private int inboxBadgeBgColor;
        private int inboxBadgeFgColor;

        private String unavailableMessage;

        private boolean enableDeliveryReceipts;
        private String deliveryReceiptsCustom;

        private Boolean ownNotificationChannel;
        private String ownDefaultChannel = "";
        private String ownPriorityChannel = "";
        private ArrayList ownNotificationChannels;

        private boolean pulsingEnabled;

        private String serverAppKey;

        private boolean showForegroundNotifications;

        private String locationRationaleTitle;
        private String locationRationaleMessage;

        public Builder(String appKey, String senderId)
        {
            this.appKey = appKey;
            this.senderId = senderId;

            inapp = true;
            // Push is enabled only when a sender id is given. An empty sender id leaves in-app
            // messaging as the only channel.
            gcm = !senderId.isEmpty();

            serverUrl = "https://api.xtremepush.com";

            locationTimeout = 30;
            locationUpdateInterval = 30;

            distanceFilter = 500;

            beaconScanTime = 2.1f;
            beaconScanInterval = 4f;

            beaconTimeoutBackground = 4f;
            beaconScanIntervalBackground = 2.1f;

            beaconTimeoutForeground = 4f;
            beaconScanIntervalForeground = 2.1f;

            beaconRegionExitDelay = 13f;

            maxOfflineHits = 1000;
            maxOfflineImpressions = 1000;
            sessionStoreLimit = 1000;

            // This hex string is stored uppercased in keys. applySettings saves keys with
            // setPublicKeys, and build passes them to ConnectionManager.init.
            String cert = "30820122300d06092a864886f70d01010105000382010f003082010a0282010100ec36d639609"
                        + "b3734c60ac117e70da88918d26476a22a2d7612aee6eb86854dea3cc920bdf1ef6b40a2242bb63e5"
                        + "ec59730149615fb6b7a52a1ac856b00783d3af06f34af58c8366705f7b2dec099ac8a3224fea216"
                        + "b22378af0557ff14831a68a1c7da857fc34d857e4e21b70c8f67a8b91f5ffab2cfd691962776a640"
                        + "89a35fbea738dc8f833931a1687326eef705706050afd78384a4a2f57dd831c7e9f0202ac0d54cf"
                        + "828d57ff2fb28be5e466b07a8bab9b867094c3317fe7c850ef3356974a650267433d3f0314de4cb9"
                        + "330711e42a7b1e1f56733a6b8c5464852c51a78954432220b1e51dfa759428fb27400b13f2c1a183"
                        + "541e563be96025487b23a530203010001";

            keys.add(cert.toUpperCase());

            tagsSendMode = ElementSender.SendMode.INSTANT;
            // Impressions use the same send mode as tags unless set separately.
            impressionsSendMode = tagsSendMode;

            attributionsEnabled = false;

            requestPermission = true;

            notificationChannelName = "";

            geo = false;

            this.locationRationaleTitle = PushConnector.locationRationaleTitle;
            this.locationRationaleMessage = PushConnector.locationRationaleMessage;

            showForegroundNotifications = true;

            beacons = false;

            immediatePushProcessing = false;

            pulsingEnabled = true;

            enableInboxBadge = true;

            deliveryReceiptsCustom = "";

            // -1 means "not set", and updateBadgeView then leaves that colour unchanged.
            inboxBadgeBgColor = -1;
            inboxBadgeFgColor = -1;

            ownNotificationChannel = Boolean.FALSE;

            lowPowerGeo = false;
            lowPowerBeacons = false;
        }

        /**
         * Requests the permissions when either of the first two is missing. When Android asks for
         * a rationale, the request is made from the dialog's dismiss listener, so it follows OK or
         * back. NoSuchMethodError is logged rather than thrown.
         */
        private void requestPermissions(final Activity activity, final int requestCode,
                                        final String[] permissions, String rationaleTitle,
                                        String rationaleMessage)
        {
            try
            {
                if (ContextCompat.checkSelfPermission(activity, permissions[0]) != PackageManager.PERMISSION_GRANTED ||
                        ContextCompat.checkSelfPermission(activity, permissions[1]) != PackageManager.PERMISSION_GRANTED)
                {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[0]) ||
                        ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[1]))
                    {
                        // show an explanation to the user
                        AlertDialog.Builder builder = new AlertDialog.Builder(activity);

                        builder.setTitle(rationaleTitle);
                        builder.setMessage(rationaleMessage);
                        builder.setPositiveButton(android.R.string.ok, null);

                        builder.setOnDismissListener(new DialogInterface.OnDismissListener()
                        {
                            @Override
                            public void onDismiss(DialogInterface dialogInterface)
                            {
                                ActivityCompat.requestPermissions(activity, permissions, requestCode);
                            }
                        });

                        builder.show();
                    }
                    else
                    {
                        ActivityCompat.requestPermissions(activity, permissions, requestCode);
                    }
                }
            }
            catch (NoSuchMethodError e)
            {
                Logger.debug(getTag(), e.getMessage());
            }
        }

        /**
         * Creates the instance from stored prefs when none exists. It does nothing for a null
         * context or when prefs are not ready. ConnectionManager is initialised with the stored
         * batching flags and limits, and beacons and geo are then started when enabled.
         */
        public static void restore(Context context)
        {
            String tag;

            try
            {
                if (instance != null)
                {
                    // make sure we don't try to do this twice
                    return;
                }

                if (context == null)
                {
                    tag = getTag();

                    Logger.debug(tag, "Context to restore PushConnector is null");

                    // Thrown only to reach the catch below, which returns without building
                    // anything.
                    throw new Exception("Context Error");
                }

                if (!PushPrefs.isReady(context))
                {
                    throw new Exception("Context Error");
                }
            }
            catch (Exception e)
            {
                return;
            }

            instance = new PushConnector(context);

            if (builder != null)
            {
                // Settings are reapplied only while no server device id is stored.
                // applyAllSettings then replaces the instance created just above.
                if (TextUtils.isEmpty(PushPrefs.getServerDeviceId(context)))
                {
                    // no server device id yet - apply the builder settings again
                    builder.applySettings(context);
                    builder.applyAllSettings(context);
                }
            }

            // A stored true flag selects VISIBILITY batching, and false selects INSTANT.
            ElementSender.SendMode batchMode = PushPrefs.isPropertyTagBatching(context) ?
                    ElementSender.SendMode.VISIBILITY : ElementSender.SendMode.INSTANT;
            ElementSender.SendMode impressionBatchMode = PushPrefs.isPropertyImpBatching(context) ?
                    ElementSender.SendMode.VISIBILITY : ElementSender.SendMode.INSTANT;

            ConnectionManager.getInstance().init(context, batchMode, impressionBatchMode,
                PushPrefs.getPublicKeys(context), PushPrefs.getTagStoreLimit(context),
                PushPrefs.getImpStoreLimit(context));

            SessionFlags.setSessionLimit(PushPrefs.getSessionStoreLimit(context));

            // Beacons and geo are not started when CoreBroadcastReceiver.b returns false.
            if (!CoreBroadcastReceiver.b(context))
            {
                return;
            }

            if (PushPrefs.isBeaconEnabled(context))
            {
                if (CoreBroadcastReceiver.a(context))
                {
                    ie.imobile.extremepush.beacons.a_2.h().p(context.getApplicationContext());
                }
            }

            if (PushPrefs.isGeoEnabled(context))
            {
                LocationTracker.start(context.getApplicationContext());
            }
        }

        /**
         * Writes the basic settings, may ask for location permission, and syncs the sender id from
         * resources. Once connected, it returns the existing instance. Otherwise it runs the full
         * setup, in which applyAllSettings assigns instance before the listener is attached at the
         * end.
         */
        public PushConnector build(final Activity activity)
        {
            applySettings(activity);

            if (activity != null)
            {
                if (requestPermission && (geo || beacons))
                {
                    requestPermissions(activity, locationRequestCode, locationPermissions,
                        locationRationaleTitle, locationRationaleMessage);
                }
            }

            try
            {
                // getIdentifier returns 0 when the app has no such string resource. Any exception
                // is logged, and the stored sender id is kept.
                int senderResource = activity.getResources().getIdentifier("gcm_defaultSenderId", "string", activity.getPackageName());

                if (senderResource != 0)
                {
                    String senderIdFromJson = activity.getResources().getString(activity.getResources().getIdentifier("gcm_defaultSenderId", "string", activity.getPackageName()));

                    if (!senderIdFromJson.equals(PushPrefs.getSenderId(activity)))
                    {
                        PushPrefs.setSenderId(senderIdFromJson, activity);
                    }
                }
            }
            catch (Exception e)
            {
                Logger.debug("TAG", "Set sender from JSON failed with error " + e.getMessage());
            }

            if (instance != null && isConnected())
            {
                ActivityTracker.getInstance().onActivityStarted(activity);

                if (!gcm && !inapp)
                {
                    boolean inboxEnabled = enableInbox;
                }

                if (listener != null)
                {
                    instance.setListener(listener);
                }

                return instance;
            }

            applyAllSettings(activity);

            ConnectionManager.getInstance().init(activity, tagsSendMode, impressionsSendMode, keys, maxOfflineHits, maxOfflineImpressions);

            SessionFlags.setSessionLimit(sessionStoreLimit);

            if (beacons)
            {
                ie.imobile.extremepush.beacons.a_2.h().p(activity.getApplicationContext());
            }

            if (geo)
            {
                LocationTracker.start(activity.getApplicationContext());
            }

            // Set only after everything above has been initialised, so later calls take the
            // early-return path.
            connected = true;

            ActivityTracker.getInstance().onActivityStarted(activity);

            if (listener != null)
            {
                instance.setListener(listener);
            }

            return instance;
        }

        /**
         * The geo and beacon flags are written before lifecycle registration because the
         * PushConnector constructor checks isGeoEnabled when it runs.
         */
        public void init(Application application)
        {
            PushPrefs.setGeoEnabled(application.getApplicationContext(), geo);
            PushPrefs.setBeaconEnabled(application.getApplicationContext(), beacons);

            startLifecycle(application);
        }

        /**
         * App-supplied channels are created and marked as in use only when the flag is true and a
         * channel list is present. The inbox unavailable message is written only when it is
         * non-empty, so any earlier stored value is kept otherwise.
         */
        public void applySettings(Context context)
        {
            if (ownNotificationChannel && ownNotificationChannels != null)
            {
                PushPrefs.setUsingOwnNotificationChannel(true, context);
                PushPrefs.setOwnDefaultChannel(ownDefaultChannel, context);
                PushPrefs.setOwnPriorityChannel(ownPriorityChannel, context);

                for (NotificationChannel c: (ArrayList<NotificationChannel>)ownNotificationChannels)
                {
                    NotificationChannels.createChannel(context, c);
                }
            }

            if (context != null)
            {
                appContext = new WeakReference<>(context.getApplicationContext());
            }

            PushPrefs.setInboxEnabled(enableInbox, context);
            PushPrefs.setInboxIcon(inboxIcon, context);
            PushPrefs.setInboxBadgeEnabled(enableInboxBadge, context);
            PushPrefs.setDeliveryReceiptsEnabled(enableDeliveryReceipts, context);
            PushPrefs.setDeliveryReceiptsCustom(deliveryReceiptsCustom, context);
            PushPrefs.setInboxBadgeBackground(inboxBadgeBgColor, context);
            PushPrefs.setInboxBadgeForeground(inboxBadgeFgColor, context);
            PushPrefs.setDebugEnabled(debug, context);
            PushPrefs.setNotificationActivity(notificationActivity, context);
            PushPrefs.setAdditionalConfig(additionalConfig, context);
            PushPrefs.setServerAppKey(serverAppKey, context);
            PushPrefs.setGeoEnabled(context, geo);
            PushPrefs.setBeaconEnabled(context, beacons);
            PushPrefs.setRequestPermissions(requestPermission, context);
            PushPrefs.setPublicKeys(keys, context);

            if (!TextUtils.isEmpty(unavailableMessage))
            {
                PushPrefs.setInboxUnavailableMessage(unavailableMessage, context);
            }

            PushPrefs.setDefaultGeoXmpp(defaultXmppGeo, context);
            PushPrefs.setDefaultBeaconXmpp(defaultXmppGeo, context);

            PushPrefs.setNotificationDotsEnabled(pulsingEnabled, context);
        }

        /**
         * The channel name is stored only when the app does not supply its own channels. builder
         * is assigned before the callbacks are registered, because onActivityCreated calls
         * builder.build.
         */
        public void startLifecycle(Application application)
        {
            if (ownNotificationChannel && ownNotificationChannels != null)
            {
                PushPrefs.setUsingOwnNotificationChannel(true, application.getApplicationContext());

                for (NotificationChannel c: (ArrayList<NotificationChannel>)ownNotificationChannels)
                {
                    NotificationChannels.createChannel(application.getApplicationContext(), c);
                }
            }
            else
            {
                PushPrefs.setNotificationChannelName(notificationChannelName, application.getApplicationContext());
            }

            builder = this;

            lifecycleCallbacks = new ActivityCallbacks();

            lifecycleCallbacks.register(application);
        }

        /**
         * Returns this for chaining. build attaches the listener to the instance it returns.
         */
        public Builder setListener(WebCallback listener)
        {
            this.listener = listener;

            return this;
        }

        /**
         * After writing the prefs, a new PushConnector replaces instance. Pending flags and
         * messages held by the previous instance do not carry over.
         */
        public void applyAllSettings(Context context)
        {
            PushPrefs.setGcmEnabled(gcm, context);
            PushPrefs.setInappEnabled(inapp, context);
            PushPrefs.setLowPowerGeo(context, lowPowerGeo);
            PushPrefs.setPromptTurnLocation(context, promptTurnLocation);
            PushPrefs.setLowPowerBeacons(context, lowPowerBeacons);
            PushPrefs.setFallbackSenderId(senderId, context);
            PushPrefs.setLocationCheckTimeout(locationTimeout, context);
            PushPrefs.setLocationUpdateTimeout(locationUpdateInterval, context);
            PushPrefs.setLocationDistance(distanceFilter, context);
            PushPrefs.setBeaconScanTime(beaconScanTime, context);
            PushPrefs.setBeaconScanInterval(beaconScanInterval, context);
            PushPrefs.setBeaconForegroundTimeout(beaconTimeoutForeground, context);
            PushPrefs.setBeaconForegroundScan(beaconScanIntervalForeground, context);
            PushPrefs.setBeaconBackgroundTimeout(beaconTimeoutBackground, context);
            PushPrefs.setBeaconBackgroundScan(beaconScanIntervalBackground, context);
            PushPrefs.setBeaconExitDelay(beaconRegionExitDelay, context);
            PushPrefs.setAttributionsEnabled(attributionsEnabled, context);
            PushPrefs.setPropertyTagBatching(tagsSendMode == ElementSender.SendMode.VISIBILITY, context);
            PushPrefs.setPropertyImpBatching(impressionsSendMode == ElementSender.SendMode.VISIBILITY, context);
            PushPrefs.setTagStoreLimit(maxOfflineHits, context);
            PushPrefs.setImpStoreLimit(maxOfflineImpressions, context);
            PushPrefs.setSessionStoreLimit(sessionStoreLimit, context);
            PushPrefs.setServerUrl(serverUrl, context);
            PushPrefs.setAppKey(appKey, context);
            PushPrefs.setLogsEnabled(logs, context);
            PushPrefs.setEncryptedMessagesEnabled(encryptedMessages, context);
            PushPrefs.setLogIntentsEnabled(logIntents, context);
            PushPrefs.setStartSessionEnabled(startSession, context);
            PushPrefs.setStartForegroundSessionEnabled(startForegroundSession, context);
            PushPrefs.saveMainActivity(context);
            PushPrefs.setImmediatePushProcessing(immediatePushProcessing, context);
            PushPrefs.setShowForegroundNotifications(showForegroundNotifications, context);
            PushPrefs.setNotificationChannelName(notificationChannelName, context);
            PushPrefs.setInboxFullscreen(inboxFullscreen, context);

            instance = new PushConnector(context);
        }
    }
}
