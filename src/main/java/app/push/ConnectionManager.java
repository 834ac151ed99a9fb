/*
 * A process-wide singleton that runs outgoing server requests one after another. Each queue method
 * wraps its arguments in a ConnectionTask, offers it to a blocking queue and posts a runner to a
 * dedicated HandlerThread; the runner takes and executes tasks while the queue is non-empty and
 * sending is enabled. init sets the application context used by the tag, impression and event
 * tasks and creates the two ElementSender sinks that failed tag and impression hits are flushed
 * back to. If no server device id is stored, init disables the queue and sends a device-create
 * request, so queued tasks wait until setEnabled(true). A separate startup deque holds
 * device-update tasks, which processNextTask moves into the main queue one at a time, gated by
 * queueBusy.
 */
package app.push;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import app.beacon.Beacon;
import app.events.EventNotifier;
import app.location.LocationProvider;
import app.prefs.DeviceInfoUtils;
import app.prefs.Logger;
import app.prefs.PushPrefs;
import app.prefs.SessionFlags;
import app.push2.PushConnector;
import com.google.android.gms.tasks.OnCompleteListener;

import java.lang.ref.WeakReference;
import java.util.ArrayDeque;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.json.JSONObject;

public class ConnectionManager {
    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static ConnectionManager instance;
    /**
     * Set only by init, so it is null before init runs; tasks built from it before then hold a
     * null weak reference and do nothing when executed.
     */
    private Context appContext;
    /**
     * When false, queueRunner stops draining, and offered tasks stay in taskQueue until sending is
     * enabled again.
     */
    private boolean enabled = true;
    /**
     * True from the moment a startup task is handed to taskQueue; enqueueStartupTask starts
     * processing only while this is false.
     */
    private boolean queueBusy = false;
    /**
     * PendingEventsTask instances waiting to be moved one at a time into taskQueue by
     * processNextTask.
     */
    private ArrayDeque startupTasks = new ArrayDeque();
    /**
     * Unbounded FIFO of ConnectionTask objects, so offer always succeeds and tasks run in the
     * order they were queued.
     */
    private BlockingQueue taskQueue = new LinkedBlockingQueue();
    private final Runnable queueRunner = new Runnable() {
        @Override
        public void run() {
            // Checking isEmpty before take keeps the worker thread from blocking forever on take,
            // and re-reading enabled on each pass lets setEnabled(false) stop the loop after the
            // current task.
            while (!getInstance().taskQueue.isEmpty() && enabled) {
                try {
                    ConnectionTask tmpTask = (ConnectionTask) getInstance().taskQueue.take();
                    // Runs on the worker thread; most tasks only start an asynchronous HTTP call,
                    // so the next task begins without waiting for the previous response.
                    tmpTask.execute();
                } catch (InterruptedException e) {
                    Logger.logInfo("ConnectionManager", "Error retrieving task in mQueue");
                }
            }
        }
    };



    //HandlerThread is used for async work off main thread
    private final HandlerThread workerThread = new HandlerThread("apiHandlerThread");

    private ConnectionManager() {
        workerThread.start();
    }


    /**
     * Returns the installed versionCode, or Integer.MIN_VALUE when the package lookup fails.
     */
    private int getAppVersion(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            Logger.logError("ConnectionManager", "Could not get package name", e);
            return Integer.MIN_VALUE;
        }
    }

    public static ConnectionManager getInstance() {
        if (instance == null) {
            instance = new ConnectionManager();
        }
        return instance;
    }


    /**
     * Returns the stored registration id, or "" when none is stored or the app version changed. On
     * a version change the new version is saved first, so only the first call after an update
     * returns "". Example: saved 3, current 4 → stores 4 and returns ""; the next call sees 4 == 4
     * and returns the stored id.
     */
    private String getRegistrationId(Context context) {
        String registrationId = PushPrefs.getRegistrationIid(context);
        if (registrationId.isEmpty()) {
            Logger.logInfo("ConnectionManager","Registration not found.");
            return "";
        }

        // If the app version changed, store the new version and treat the
        // registration ID as missing.
        int savedVersion = PushPrefs.getPropertyAppVersion(context);
        int currentVersion = getAppVersion(context);
        if (savedVersion != currentVersion) {
            PushPrefs.setPropertyAppVersion(context, currentVersion);
            Logger.logInfo("ConnectionManager","App version changed.");
            return "";
        }
        return registrationId;
    }


    /**
     * The device counts as registered only when a non-empty server device id is stored.
     */
    private boolean hasRegistration(Context context) {
        String deviceId = PushPrefs.getServerDeviceId(context);
        if (deviceId.isEmpty()){
            return false;
        }else
            return true;
    }


    /**
     * HandlerThread.getLooper waits until the thread is ready and returns null only when the
     * thread is not alive; each call posts a fresh runner.
     */
    public void processPendingRequests() {
        if(workerThread.getLooper() == null) {
            Logger.logInfo("ConnectionManager","processPendingRequests - Looper null");
        } else {
            new Handler(workerThread.getLooper()).post(queueRunner);
        }
    }


    /**
     * Uses appContext from init rather than a caller-supplied context.
     */
    void queueImpressions(List impressions) {
        taskQueue.offer(new ImpressionsHitTask(appContext, impressions));
        processPendingRequests();
    }

    /**
     * Not queued: the statistics request is sent straight through ApiClient on the caller's
     * thread, and only when a server device id exists.
     */
    public void sendTrackingHit(Context context, Map params, AsyncHttpResponseHandler handler) {
        //Without a server device id, mark the session unregistered and skip.
        if (!hasRegistration(context)) {
            SessionFlags.markUnregistered();
            return;
        }

        ApiClient.sendDeviceStatistics(context, handler, params);
    }

    void queueTags(List tags) {
        taskQueue.offer(new TagsHitTask(appContext, tags));
        processPendingRequests();
    }

    /**
     * Posting the runner here means re-enabling resumes tasks held while disabled; when disabling,
     * the posted runner exits at once.
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        processPendingRequests();
    }

    /**
     * Only sets the flag; it does not advance the startup deque, so processNextTask must also be
     * called to continue.
     */
    public void setQueueBusy(boolean queueBusy) {
        this.queueBusy = queueBusy;
    }

    /**
     * Example of the gating: two startup tasks offered quickly → the first sees size 1 and not
     * busy, so processNextTask polls it (size 0) and sets busy; the second then sees size 1 but
     * busy, and waits for a later processNextTask.
     */
    public void enqueueStartupTask(Context context) {

        if (context == null)
            return;

        startupTasks.offer(new PendingEventsTask(context.getApplicationContext()));
        if(startupTasks.size() == 1 && !queueBusy){
            processNextTask();
        }
    }

    public void queueActionDelivered(Context context, String s, JSONObject actionJSON) {
        taskQueue.offer(new ActionDeliveredTask(context, s, actionJSON));
        processPendingRequests();
    }

    public void queueSimpleHit(Context context, String s, String value) {
        taskQueue.offer(new SimpleHitTask(context, s, value));
        processPendingRequests();
    }

    public void queueLocationCheck(Context context, Location location) {
        taskQueue.offer(new LocationCheckTask(context, location));
        processPendingRequests();
    }

    public void queueBeaconExit(Context context, Beacon beacon, long thisBeaconEnteredAt) {
        taskQueue.offer(new BeaconExitTask(context, beacon, thisBeaconEnteredAt));
        processPendingRequests();
    }

    public void queueLocationExit(Context context, String name, Location location) {
        taskQueue.offer(new LocationExitTask(context, name, location));
        processPendingRequests();
    }

    public Context getContext() {
        return appContext;
    }

    public void queueFlush(Context context) {
        taskQueue.offer(new FlushQueueTask(context));
        processPendingRequests();
    }

    public void queueReferenceHit(Context context, WeakReference badgeRef) {
        taskQueue.offer(new ReferenceHitTask(context, badgeRef));
        processPendingRequests();
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Delegates with a null tag; queueHitWithTag in turn passes null status and goal to
     * queueHitAction.
     */
    public void queueHit(Context context, String s, Integer integer) {
        queueHitWithTag(context, s, null, integer);
    }

    public void queueHitWithTag(Context context, String s, String tag, Integer duration) {
        queueHitAction(context, s, tag, duration, null, null);
    }

    public void queueHitAction(Context context, String s, String tag, Integer duration, Integer status, JSONObject goal) {
        taskQueue.offer(new HitActionTask(context, s, tag, duration, status, goal));
        processPendingRequests();
    }

    public void queueBeaconHit(Context context, Beacon beacon, long beaconEnteredAt) {
        taskQueue.offer(new BeaconHitTask(context, beacon, beaconEnteredAt));
        processPendingRequests();
    }

    public void queueEventHit(String eventCategory, String eventAction, String eventLabel) {
        taskQueue.offer(new EventHitTask(appContext, eventCategory, eventAction, eventLabel));
        processPendingRequests();
    }

    public void queueLocationHit(Context context, String name, Location location) {
        taskQueue.offer(new LocationHitTask(context, name, location));
        processPendingRequests();
    }

    /**
     * A null context returns at once, leaving appContext and both sinks unset.
     */
    public void init(final Context context, ElementSender.SendMode tagsStoreMode, ElementSender.SendMode impsStoreMode, Set messageIdSet, int tagBacklog, int impressionsBacklog) {

        if (context == null) {
            return;
        }

        appContext = context.getApplicationContext();

        // The sinks must exist before any tags or impressions task fails, because those failure
        // callbacks flush into them.
        tagsSink = SenderFactory.createTagsSender(this, tagsStoreMode, tagBacklog);
        impressionsSink = SenderFactory.createImpsSender(this, impsStoreMode, impressionsBacklog);

        // Besides reading the id, this saves the current app version when it has changed.
        String regid = getRegistrationId(appContext);

        ApiClient.initClients(messageIdSet);

        // Logs only whether an id is present, never its value.
        Logger.logInfo("ConnectionManager", "GCM id:" + (regid.isEmpty() ? "" : "<set>"));

        // A missing or version-invalidated id triggers a token fetch only when the stored
        // preference allows it.
        if (regid.isEmpty() && PushPrefs.isGcmEnabled(appContext)) {
            fetchDeviceToken(appContext);
        }

        if (PushPrefs.getServerDeviceId(context).isEmpty()) {
            //Pause the queue while the device is created on the server.
            setEnabled(false);

            DeviceCreateHandler deviceInfo = new DeviceCreateHandler(appContext);
            WeakResponseHandler weakRef = new WeakResponseHandler(appContext, deviceInfo);
            // The handler is wrapped in WeakResponseHandler; the queue stays paused until
            // setEnabled(true) is called.
            ApiClient.sendDeviceCreate(appContext, weakRef);
        }

    }

    /**
     * Both sinks are created in init and stay null before it runs.
     */
    private ElementSender tagsSink;
    private ElementSender impressionsSink;

    /**
     * Initializes Firebase with the given context, then requests the messaging token
     * asynchronously; the result arrives in the listener below.
     */
    private void fetchDeviceToken(Context context) {
        com.google.firebase.FirebaseApp.initializeApp(context);

        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new OnCompleteListener() {

            @Override
            public void onComplete(Task task) {
                // A failed token request is dropped without retry.
                if (!task.isSuccessful()) {
                    return;
                }

                String token = (String) task.getResult();
                // A non-empty token is handed to PushConnector when one exists, stored as the
                // registration id, and followed by a startup device-update task.
                if (!TextUtils.isEmpty(token)) {
                    if (PushConnector.instance != null) {
                        PushConnector.instance.onSessionEvent("deviceToken", token);
                    }

                    PushPrefs.setRegistrationIid(token, context);
                    ConnectionManager.getInstance().enqueueStartupTask(context);
                }
            }
        });

    }

    /**
     * Starts processing of the next item in the startupTasks queue, if there are any.
     */
    public void processNextTask() {

        // A NullPointerException raised anywhere in this step is logged, and queueBusy is cleared
        // so later startup tasks are not blocked.
        try {
            //If there are items in the queue, take the next task and move it to the main queue
            if (startupTasks.size() > 0) {
                if (taskQueue != null) {
                    // Busy is set before the hand-over so enqueueStartupTask calls made meanwhile
                    // only add to the deque.
                    queueBusy = true;
                    taskQueue.offer((ConnectionTask) startupTasks.poll());
                }
                // When this is called from a task running on the worker thread, the runner already
                // looping there may pick up the moved task before the newly posted runner does.
                processPendingRequests();

            }
        } catch (NullPointerException e) {
            Logger.logInfo("ConnectionManager", "process update queue null");
            queueBusy = false;
        }
    }

    /**
     * The context is held weakly, so a queued task does not keep it alive; every execute returns
     * without work once it has been collected.
     */
    private abstract class ConnectionTask {
        protected final WeakReference contextRef;

        protected ConnectionTask(Context context) {
            this.contextRef = new WeakReference(context);
        }

        public abstract void execute();
    }

    /**
     * Internal task for sending device information to the server when it has been initially created or on update.
     */
    private class PendingEventsTask extends ConnectionTask {

        protected PendingEventsTask(Context context) {
            super(context);
        }

        /**
         * When the context is gone or there are no device params, it clears queueBusy and moves to
         * the next startup task so the chain keeps going. When the update is sent, queueBusy stays
         * true and the chain continues only after it is cleared and processNextTask is called.
         */
        public void execute() {

            Context context = (Context) this.contextRef.get();

            if (context == null || DeviceInfoUtils.buildDeviceParams(context).isEmpty()){
                queueBusy = false;
                processNextTask();
                return;
            }

            // The params are built a second time here, after the emptiness check above.
            Map params = DeviceInfoUtils.buildDeviceParams(context);
            DeviceUpdateHandler deviceInfo = new DeviceUpdateHandler(context, params);
            WeakResponseHandler weakRef = new WeakResponseHandler(context, deviceInfo);
            //If there are no params, move on to the next task.
            if (params.isEmpty()) {
                queueBusy = false;
                processNextTask();
                return;
            }
            ApiClient.sendDeviceUpdate(context, weakRef, params);
        }
    }


    /**
     * Internal task for sending location check request.
     */
    private class LocationCheckTask extends ConnectionTask {
        private final Location location;

        public LocationCheckTask(Context context, Location location) {
            super(context);
            this.location = location;
        }

        public void execute() {
            Context context = (Context) this.contextRef.get();
            if (context == null || location == null) {
                return;
            }

            // The response goes to a LocationResponseHandler that wraps a MessageSyncHandler,
            // keyed "locationCheck" and carrying the location.
            ApiClient.sendLocationCheck(context, new LocationResponseHandler(context, new MessageSyncHandler(context), "locationCheck", location), location);
        }
    }

    private class ReferenceHitTask extends ConnectionTask {
        public ReferenceHitTask(Context context, WeakReference badgeRef) {
            super(context);
            // The caller's weak reference is passed unchanged to InboxBadgeHandler when the
            // request runs.
            ref = badgeRef;
        }

        WeakReference ref;

        public void execute() {
            Context context = (Context) this.contextRef.get();
            if (context == null) {
                return;
            }
            ApiClient.sendInboxBadge(context, new WeakResponseHandler(context, new InboxBadgeHandler(context, ref)));
        }
    }

    private class FlushQueueTask extends ConnectionTask {
        public FlushQueueTask(Context context) {
            super(context);
        }

        public void execute() {
            Context context = (Context) this.contextRef.get();
            if (context == null) {
                return;
            }
            // Sends an inbox request whose response is handled by InboxMessageHandler.
            ApiClient.sendInboxRequest(context, new WeakResponseHandler(context, new InboxMessageHandler(context)));
        }
    }

    // HTTP Request Task Definitions

    private class LocationExitTask extends ConnectionTask {
        private final String tag;
        private Location location;

        public  LocationExitTask(Context context, String name, Location location) {
            super(context);
            tag = name;
            this.location = location;
        }

        public void execute() {
            Context context = (Context) this.contextRef.get();
            if (context == null) {
                return;
            }
            //If location is not set, try to get last location.
            if (location == null) {
                // The fallback can still be null; the value is passed on as it is.
                location = LocationProvider.getInstance().getLastLocation();
            }
            try {
                // A stored preference chooses between building a body for EventNotifier and
                // sending an HTTP request; an exception on either path is logged at debug level
                // and the task ends.
                if (PushPrefs.isDefaultGeoXmpp(context)) {
                        EventNotifier xmpp_location = new EventNotifier();
                        xmpp_location.c((Context) this.contextRef.get(), RequestBodies.locationExitBody(context, tag, location));
                } else {
                    ApiClient.sendLocationExit(context, new LocationResponseHandler(context, new MessageResponseHandler(context, "ConnectionManager", "HitLocation failed: "), location, tag, "locationExit"), tag, location);
                }
            } catch (Exception e) {
                Logger.logDebug("ConnectionManager", "Issue sending  location exit : " + e.toString());
            }
        }
    }

    private class TagsHitTask extends ConnectionTask {
        private List tags;
        /**
         * Written by the response callbacks and read by the delayed timeout runnable.
         */
        private Boolean finished = false;

        public TagsHitTask(Context context, List tags) {

            super(context);

            this.tags = tags;

        }

        public void execute() {

            final Context context = (Context) this.contextRef.get();

            if (context == null) {
                return;
            }

            //After 30 seconds, hand the tags back to the sender if the hit has not finished
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Actions to do after 30 seconds
                    if (!finished) {
                        tagsSink.flush(tags);
                        HitLogStore.tagsLoading = false;
                    }
                }
            }, 30000);

            // On failure the tags are flushed back to tagsSink; both outcomes clear
            // HitLogStore.tagsLoading and mark the task finished, so the timeout then does
            // nothing.
            ApiClient.sendTags(context, new WeakResponseHandler(context, new SimpleResponseHandler("ConnectionManager","On tagsHit failure: ") {

                private boolean pending = true;

                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    super.onFailure(statusCode, headers, responseString, throwable);
                    tagsSink.flush(tags);
                    pending = false;
                    HitLogStore.tagsLoading = false;
                    setFinished(true);
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, String responseString) {
                    super.onSuccess(statusCode, headers, responseString);
                    HitLogStore.tagsLoading = false;
                    setFinished(true);
                }

            }), tags);

        }

        public void setFinished(boolean finished) {
            this.finished = finished;
        }
    }

    private class ImpressionsHitTask extends ConnectionTask {
        private List impressions;

        public ImpressionsHitTask(Context con, List impressions) {

            super(con);

            this.impressions = impressions;

        }

        public void execute() {

            Context context = (Context) this.contextRef.get();
            if (context == null) {
                return;
            }


            // Unlike tags, impressions have no timeout; they are handed back only through this
            // failure callback.
            ApiClient.sendImpressions(context, new WeakResponseHandler(context, new SimpleResponseHandler("ConnectionManager","On impressionsHit failure: ") {

                private boolean pending = true;

                @Override
                public void onFailure(int i, Header[] headers, String s, Throwable throwable) {

                    super.onFailure(i, headers, s, throwable);

                    //If the hit failed, hand the impressions back to the sender
                    impressionsSink.flush(impressions);

                    pending = false;

                    // Clearing the flag lets HitLogStore.loadImpressions run again.
                    HitLogStore.impressionsLoading = false;

                }

                @Override
                public void onSuccess(int i, Header[] headers, String s) {

                    super.onSuccess(i, headers, s);

                    HitLogStore.impressionsLoading = false;

                }

            }), impressions);

        }
    }

    private class EventHitTask extends ConnectionTask {

        private final String eventCategory, eventAction, eventLabel;

        public EventHitTask(Context context, String eventCategory, String eventAction, String eventLabel) {

            super(context);

            this.eventCategory = eventCategory;
            this.eventAction = eventAction;
            this.eventLabel = eventLabel;
        }

        public void execute() {

            Context context = (Context) this.contextRef.get();
            if (context == null) {
                return;
            }

            ApiClient.sendEventHit(context, new WeakResponseHandler(context, new MessageResponseHandler(context, "ConnectionManager", "Event hit failed.")), eventCategory, eventAction, eventLabel);
        }
    }

    private class HitActionTask extends ConnectionTask {

        private final String actionName;
        private final String actionType;
        private final Integer count;
        private final Integer mode;
        private final JSONObject payload;

        /**
         * queueHitAction passes (s, tag, duration, status, goal), which land here as actionName,
         * actionType, count, mode and payload in that order.
         */
        public HitActionTask(Context context, String actionName, String actionType, Integer count, Integer mode, JSONObject json) {

            super(context);

            this.actionName = actionName;
            this.actionType = actionType;
            this.count = count;
            this.mode = mode;
            this.payload = json;

        }

        @Override
        public void execute() {

            Context context = (Context) this.contextRef.get();
            if (context == null) {
                return;
            }
            ApiClient.sendActionHit(context, new WeakResponseHandler(context, new SimpleResponseHandler("ConnectionManager","HitAction failed.")), actionName, actionType, count, mode, payload);
        }
    }

    private class BeaconHitTask extends ConnectionTask {

        private final Beacon beacon;
        private final long timestamp;

        public BeaconHitTask(Context context, Beacon beacon, long timestamp) {

            super(context);

            this.beacon = beacon;
            this.timestamp = timestamp;

        }

        public void execute() {
            Context context = (Context) this.contextRef.get();
            if (context == null) {
                return;
            }
            try {

                if (PushPrefs.isDefaultBeaconXmpp(context)) {
                        EventNotifier xmpp_beacon = new EventNotifier();
                        xmpp_beacon.c((Context) this.contextRef.get(), RequestBodies.beaconHitBody(context, beacon));
                } else {
                    // The entry timestamp is used only on the HTTP path; the EventNotifier body is
                    // built from the beacon alone.
                    ApiClient.sendIbeaconHit(context, new LocationResponseHandler(context, new MessageResponseHandler(context, "ConnectionManager", "On beaconHit failure: "), beacon, "iBeaconHit"), beacon, timestamp);

                }
            }catch (Exception e) {
                Logger.logDebug("ConnectionManager", "Issue sending  beacon hit : " + e.toString());
            }
        }
    }

    private class BeaconExitTask extends ConnectionTask {

        private final Beacon beacon;
        private final long timestamp;

        public  BeaconExitTask(Context context, Beacon beacon, long timestamp) {
            super(context);
            this.beacon = beacon;
            this.timestamp = timestamp;
        }

        public void execute() {
            Context context = (Context) this.contextRef.get();
            if (context == null) {
                return;
            }
            try {
                if (PushPrefs.isDefaultBeaconXmpp(context)) {
                        EventNotifier xmpp_beacon = new EventNotifier();
                        xmpp_beacon.c((Context) this.contextRef.get(), RequestBodies.beaconExitBody(context, beacon));
                } else {
                    ApiClient.sendIbeaconExit(context, new LocationResponseHandler(context, new MessageResponseHandler(context, "ConnectionManager", "On beaconExit failure: "), beacon, "iBeaconExit"), beacon, timestamp);

                }
            } catch (Exception e) {
                Logger.logDebug("ConnectionManager", "Issue sending  beacon exit : " + e.toString());
            }
        }
    }

    private class LocationHitTask extends ConnectionTask {

        private final String tag;
        private Location location;

        public LocationHitTask(Context context, String name, Location location) {

            super(context);

            tag = name;
            this.location = location;


        }

        public void execute() {

            Context context = (Context) this.contextRef.get();
            if (context == null) {
                return;
            }

            //If location is not set, try to get last location.
            if (location == null) {
                location = LocationProvider.getInstance().getLastLocation();
            }
            try {
                if (PushPrefs.isDefaultGeoXmpp(context)) {

                        EventNotifier xmpp_location = new EventNotifier();
                        xmpp_location.c((Context) this.contextRef.get(), RequestBodies.locationHitBody(context, tag, location));
                } else {
                    // The handler receives location, tag and the "locationHit" key, so the
                    // response can be tied back to this hit.
                    ApiClient.sendLocationHit(context, new LocationResponseHandler(context, new MessageResponseHandler(context, "ConnectionManager", "HitLocation failed: "), location, tag, "locationHit"), tag, location);
                }
            }catch (Exception e) {
                Logger.logDebug("ConnectionManager", "Issue sending  location hit : " + e.toString());
            }
        }
    }

    private class ActionDeliveredTask extends ConnectionTask {

        private final String action;
        private final JSONObject data;

        public ActionDeliveredTask(Context context, String action, JSONObject data) {
            super(context);
            this.action = action;
            this.data = data;
        }

        public void execute() {
            Context context = (Context) this.contextRef.get();

            if (context == null) {
                return;
            }
            ApiClient.sendActionDelivered(context, new WeakResponseHandler(context, new SimpleResponseHandler("ConnectionManager","ActionDelivered failed.")), action, data);
        }
    }

    private class SimpleHitTask extends ConnectionTask {

        private final String name;
        private final String value;

        public SimpleHitTask(Context context, String name, String value) {
            super(context);
            this.name = name;
            this.value = value;
        }

        public void execute() {
            Context context = (Context) this.contextRef.get();

            if (context == null) {
                return;
            }

            // Sends name and value through ApiClient.sendActionUrl.
            ApiClient.sendActionUrl(context, new WeakResponseHandler(context, new SimpleResponseHandler("ConnectionManager","ActionDelivered failed.")), name, value);
        }
    }

}
