/*
 * Turns a tapped notification intent into follow-up work. A carousel button tap only moves a
 * per-message counter in BadgeStore and shows the prepared message again. A tap on the
 * notification body builds an activity intent. A tap on an action button cancels the notification
 * and may open a URL, dispatch a deeplink, launch an intent described by JSON, or build an
 * activity intent for foreground mode, and then queues a hit report through ConnectionManager.
 * Each activity intent built here is stored in the pendingIntent field and in PushPrefs before it
 * is returned.
 */
package app.push2;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.app.NotificationManagerCompat;

import app.prefs.BadgeStore;
import app.prefs.Logger;
import app.prefs.PushPrefs;

import app.push.ConnectionManager;

import ie.imobile.extremepush.api.model.Message;
import ie.imobile.extremepush.api.model.MessageAction;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NotificationClickHandler {
    /**
     * Tag passed to every Logger call in this class.
     */
    private static String TAG = "b";
    /**
     * Holds the last activity intent built by resolveClickIntent; each body or foreground tap
     * overwrites it and this class never clears it.
     */
    Intent pendingIntent;

    /**
     * A missing entry is seeded with 0 so the unboxing in the subtraction cannot throw, which
     * means a first call stores -1. The message is then passed through BadgeStore.prepare and
     * shown with the application context.
     */
    public static void decrementUnread(Context context, Message message) {
        if (BadgeStore.counts.get(message.id) == null) {
            BadgeStore.counts.put(message.id, 0);
        }
        HashMap<String, Integer> counts = BadgeStore.counts;
        String messageId = message.id;
        counts.put(messageId, counts.get(messageId) - 1);
        Message preparedMessage = BadgeStore.prepare(message);
        Context applicationContext = context.getApplicationContext();
        BadgeStore.show(applicationContext, preparedMessage, null, true);
    }

    /**
     * Mirrors decrementUnread in the other direction: a first call on an unseen message id stores
     * 1 before the message is prepared and shown.
     */
    public static void incrementUnread(Context context, Message message) {
        if (BadgeStore.counts.get(message.id) == null) {
            BadgeStore.counts.put(message.id, 0);
        }
        HashMap<String, Integer> counts = BadgeStore.counts;
        String messageId = message.id;
        counts.put(messageId, counts.get(messageId) + 1);
        Message preparedMessage = BadgeStore.prepare(message);
        Context applicationContext = context.getApplicationContext();
        BadgeStore.show(applicationContext, preparedMessage, null, true);
    }

    /**
     * Returns an intent only for a body tap, or for a foreground action whose activity name is
     * non-empty; every other path does its side effects and returns null. The intent must carry an
     * extras bundle.
     */
    public Intent resolveClickIntent(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        // Without a push message in the extras, nothing is done.
        Message message = (Message) bundle.getParcelable("ie.imobile.extremepush.GCMIntenService.extras_push_message");
        if (message == null) {
            return null;
        }
        // Any carouselButton value other than leftButton (compared ignoring case) moves the
        // counter forward; this path always returns null.
        if (intent.hasExtra("carouselButton")) {
            if (intent.getStringExtra("carouselButton").equalsIgnoreCase("leftButton")) {
                decrementUnread(context, message);
            } else {
                incrementUnread(context, message);
            }
        } else {
            // The clicked extra holds either the message id, for a body tap, or an action id; when
            // the extra is absent the tap is treated as a body tap.
            String clickValue = intent.hasExtra("ie.imobile.extremepush.GCMIntenService.extras_push_clicked") ? intent.getStringExtra("ie.imobile.extremepush.GCMIntenService.extras_push_clicked") : message.id;
            if (clickValue.equalsIgnoreCase(message.id)) {
                String packageName = context.getApplicationContext().getPackageName();
                // The stored launch activity is the default target; a notifyintent class name in
                // the payload replaces it only if Class.forName can load that class.
                String activityName = PushPrefs.getLaunchActivity(context);
                if (message.data.containsKey("notifyintent")) {
                    String classNameFromPayload = message.data.get("notifyintent");
                    if (!TextUtils.isEmpty(classNameFromPayload)) {
                        try {
                            Class.forName(classNameFromPayload);
                            activityName = classNameFromPayload;
                        } catch (ClassNotFoundException e) {
                            Logger.logMessage(TAG, "Activity class not found: " + classNameFromPayload);
                        }
                    }
                }
                // An empty activity name means no intent is built, and the method falls through to
                // return null.
                if (!TextUtils.isEmpty(activityName)) {
                    try {
                        Set<String> whitelistStoredSet = PushPrefs.getNotificationWhitelist(context);
                        String storedDefaultActivity = PushPrefs.getNotificationDefaultActivity(context);
                        // A non-empty whitelist that lacks the chosen activity falls back to the
                        // stored default when one exists, so whitelist {A}, chosen B and default D
                        // gives D. Errors reading prefs are logged and the current name is kept.
                        if (whitelistStoredSet != null
                                && (whitelistStoredSet.size() > 0 && (!whitelistStoredSet.contains(activityName) && !TextUtils.isEmpty(storedDefaultActivity)))) {
                            activityName = storedDefaultActivity;
                        }
                    } catch (Exception e) {
                        Logger.logException(TAG, e);
                    }
                    pendingIntent = new Intent();
                    pendingIntent.putExtra("ie.imobile.extremepush.GCMIntenService.extras_push_message", message);
                    pendingIntent.putExtra("ie.imobile.extremepush.extras_from_notification", true);
                    pendingIntent.setClassName(packageName, activityName);
                    pendingIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    // The per-message action string makes intents for different messages differ
                    // under Intent.filterEquals, which compares actions.
                    pendingIntent.setAction("open activity" + message.id);
                    // The intent is saved in prefs as well as returned.
                    PushPrefs.setSavedIntent(pendingIntent);
                    return pendingIntent;
                }
            } else {
                // Action tap: every action whose id matches clickValue ignoring case is processed,
                // and the loop does not stop after a match. Only the foreground branch that builds
                // an intent returns early.
                ArrayList<MessageAction> messageActions = message.actions;
                if (messageActions != null) {
                    int index = 0;
                    while (index < messageActions.size()) {
                        if (messageActions.get(index).id.equalsIgnoreCase(clickValue)) {
                            Intent urlIntent;
                            // set when the action was opened (url, deeplink or foreground)
                            Integer actionHandled;
                            // Ends as 1 for a dismiss-only tap and null otherwise; the check
                            // against the dismiss field always replaces this initial value.
                            Integer dismissOnTap = 1;
                            // The notification id is the message id parsed as an int, so a
                            // non-numeric id throws NumberFormatException here.
                            NotificationManagerCompat.from(context).cancel(Integer.valueOf(message.id));
                            dismissOnTap = messageActions.get(index).dismiss.equals("1") ? 1 : null;
                            // The literal string "null" marks an absent url. Foreground actions
                            // skip this VIEW intent, because their url is attached to the message
                            // instead.
                            if (!messageActions.get(index).url.equals("null") && !messageActions.get(index).mode.equals("foreground")) {
                                Logger.logMessage(TAG, "type = url");
                                String actionUrl = messageActions.get(index).url;
                                urlIntent = new Intent(
                                        "android.intent.action.VIEW",
                                        Uri.parse(URLDecoder.decode(URLDecoder.decode(actionUrl))));
                                // NEW_TASK is required because startActivity may be called with a
                                // non-Activity context.
                                urlIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                // Opening a url counts as handled and clears the dismiss flag for
                                // the report.
                                actionHandled = 1;
                                dismissOnTap = null;
                            } else {
                                actionHandled = null;
                                urlIntent = null;
                            }
                            // A deeplink takes precedence over the JSON intent and is handed to
                            // PushConnector.instance.dispatchEvent.
                            if (!messageActions.get(index).deeplink.equals("null")) {
                                Logger.logMessage(TAG, "type = deeplink");
                                actionHandled = 1;
                                dismissOnTap = null;
                                String deeplinkValue = messageActions.get(index).deeplink;
                                PushConnector.instance.dispatchEvent(messageActions.get(index).deeplink);
                            } else if (messageActions.get(index).intent != null) {
                                try {
                                    JSONObject jSONNotificationObject = messageActions.get(index).intent;
                                    Intent newIntent = new Intent(jSONNotificationObject.getString("action"));
                                    if (jSONNotificationObject.has("data")) {
                                        newIntent.setData(Uri.parse(jSONNotificationObject.getString("data")));
                                    }
                                    int i;
                                    if (jSONNotificationObject.has("extraLong")) {
                                        JSONArray jSONExtraObject = jSONNotificationObject
                                                .getJSONArray("extraLong");
                                        // Each array element is one object and all of its keys are
                                        // added, so [{"a":1},{"b":2}] yields extras a=1 and b=2.
                                        for (i = 0; i < jSONExtraObject.length(); i++) {
                                            Iterator it = ((JSONObject) jSONExtraObject.get(i)).keys();
                                            while (it.hasNext()) {
                                                String extraIntentKey = (String) it.next();
                                                newIntent.putExtra(
                                                        extraIntentKey,
                                                        ((JSONObject) jSONExtraObject.get(i)).getLong(extraIntentKey));
                                            }
                                        }
                                    }
                                    if (jSONNotificationObject.has("extraString")) {
                                        JSONArray jSONExtraObject = jSONNotificationObject
                                                .getJSONArray("extraString");
                                        for (i = 0; i < jSONExtraObject.length(); i++) {
                                            Iterator it = ((JSONObject) jSONExtraObject.get(i)).keys();
                                            while (it.hasNext()) {
                                                String extraIntentKey = (String) it.next();
                                                newIntent.putExtra(
                                                        extraIntentKey,
                                                        ((JSONObject) jSONExtraObject.get(i)).getString(extraIntentKey));
                                            }
                                        }
                                    }
                                    if (jSONNotificationObject.has("type")) {
                                        newIntent.setType(jSONNotificationObject.getString("type"));
                                    }
                                    newIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    // A SEND action is wrapped in a chooser titled "Share Url",
                                    // and the chooser needs its own NEW_TASK flag.
                                    if (jSONNotificationObject.getString("action")
                                            .equals("android.intent.action.SEND")) {
                                        Intent chooserIntent = Intent.createChooser(newIntent, "Share Url");
                                        chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        context.startActivity(chooserIntent);
                                    } else {
                                        context.startActivity(newIntent);
                                    }
                                } catch (JSONException e) {
                                    Logger.logError(TAG, e.getMessage());
                                }
                            }
                            // In foreground mode the action's decoded url (when not "null") and
                            // its deeplink are copied onto the message so the opened activity
                            // receives them. The activity is chosen as for a body tap but without
                            // the whitelist check, and the clicked action id travels as an extra.
                            if (messageActions.get(index).mode.equals("foreground")) {
                                String packageName = context.getApplicationContext().getPackageName();
                                String activityName = PushPrefs.getLaunchActivity(context);
                                if (!URLDecoder.decode(URLDecoder.decode(messageActions.get(index).url))
                                        .equals("null")) {
                                    message.url = URLDecoder
                                            .decode(URLDecoder.decode(messageActions.get(index).url));
                                }
                                message.deeplink = messageActions.get(index).deeplink;
                                if (message.data.containsKey("notifyintent")) {
                                    String classNameFromPayload = message.data
                                            .get("notifyintent");
                                    if (!TextUtils.isEmpty(classNameFromPayload)) {
                                        try {
                                            Class.forName(classNameFromPayload);
                                            activityName = classNameFromPayload;
                                        } catch (ClassNotFoundException e) {
                                            Logger.logMessage(TAG, "Activity class not found: " + classNameFromPayload);
                                        }
                                    }
                                }
                                if (!TextUtils.isEmpty(activityName)) {
                                    pendingIntent = new Intent();
                                    pendingIntent.putExtra(
                                            "ie.imobile.extremepush.GCMIntenService.extras_push_clicked",
                                            (String) clickValue);
                                    pendingIntent.putExtra("ie.imobile.extremepush.GCMIntenService.extras_push_message", message);
                                    pendingIntent.putExtra("ie.imobile.extremepush.extras_from_notification", true);
                                    pendingIntent.setClassName(packageName, activityName);
                                    pendingIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                    pendingIntent.setAction("open activity" + message.id);
                                    PushPrefs.setSavedIntent(pendingIntent);
                                    return pendingIntent;
                                }
                                // Reached only when no activity name is available; the action then
                                // counts as handled without opening anything.
                                actionHandled = 1;
                                dismissOnTap = null;
                            }
                            // A dismiss-only tap is reported with a null click value.
                            if (dismissOnTap != null && dismissOnTap.intValue() == 1) {
                                clickValue = null;
                            }
                            // Example: a url action with dismiss "1" ends with dismissOnTap null
                            // and actionHandled 1, so it is reported with its action id, 1, null.
                            ConnectionManager.getInstance()
                                    .queueHitAction(context, message.id, (String) clickValue, actionHandled, dismissOnTap, null);
                            PushConnector pushConnector = PushConnector.instance;
                            // The URL is opened only after the hit report is queued.
                            if (urlIntent != null) {
                                context.startActivity(urlIntent);
                            }
                        }
                        index++;
                    }
                }
            }
            return null;
        }
        return null;
    }
}
