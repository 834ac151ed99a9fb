/*
 * Parses a successful server response into messages and routes each one by its kind. Native in-app
 * messages go straight to the connector. In-app messages that have no text and no title are queued
 * and sent as a local broadcast. Every other message is marked as presented, then either shown as
 * a notification or broadcast for immediate processing, depending on the stored push preferences.
 * The context is held weakly, and handling stops if it is gone.
 */
package app.push;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cz.msebera.android.httpclient.Header;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.prefs.GameCategoryItem;
import app.prefs.Logger;
import app.prefs.PushPrefs;
import app.push2.PushConnector;

import ie.imobile.extremepush.api.model.Message;
import ie.imobile.extremepush.api.model.ResponseMessage;

import java.lang.ref.WeakReference;

final class MessageResponseHandler extends SimpleResponseHandler {

    private final static String TAG = "o";
    /**
     * Weak so this handler does not keep the context alive; code must check for null after calling
     * get.
     */
    private WeakReference contextRef;

    public MessageResponseHandler(final Context context, final String key, final String baseUrl) {
        super(key, baseUrl);
        contextRef = new WeakReference(context);
    }
    @Override
    public void onSuccess(int statusCode, Header[] headers, String response) {
        Logger.log(TAG, "Received message:" + response);
        ResponseMessage message = ResponseParser.parseResponse(response, contextRef);
        if (message == null) return;
        final Context context = (Context) contextRef.get();
        // The context may have been collected since construction, in which case no message is
        // handled.
        if (context == null) return;

        for (Message msg : message.getMessages()) {
            if (msg == null) continue;
            // Native in-app messages are handed straight to the connector
            if (msg.data.containsKey("inapp_native")) {
                // Only the value "1" diverts the message; any other value falls through to the
                // routing below.
                if (msg.data.get("inapp_native").equals("1")) {
                    PushConnector.instance.onMessageDisplayed(msg);
                    continue;
                }
            }
            if ((msg.inapp != null) && TextUtils.isEmpty(msg.text) && TextUtils.isEmpty(msg.title)) {
                final Intent in = new Intent("ie.imobile.extremepush.action_message")
                        .putExtra("ie.imobile.extremepush.GCMIntenService.extras_push_message", msg)
                        .putExtra("inapp_message_broadcast", true);
                // The intent is added to the queue before it is broadcast, so it stays there even
                // if no receiver is registered.
                PushConnector.messageQueue.add(in);
                LocalBroadcastManager.getInstance(context).sendBroadcast(in);
                Logger.log(TAG, "Local broadcast sent: in-app intent with action_message");
            }
            else{
                PushConnector.instance.setMessageType("push", msg, "present",null);
                if (!PushPrefs.isActivityState(context) || PushPrefs.isShowForegroundNotifications(context)) {
                    GameCategoryItem.generateNotification(msg, null, ((Context)contextRef.get()).getApplicationContext());
                    Logger.log(TAG, "Local broadcast not sent. Notification generated");
                } else if (PushPrefs.isActivityState(context) && PushPrefs.isImmediatePushProcessing(context)) {
                    final Intent in = new Intent("ie.imobile.extremepush.action_message")
                            .putExtra("ie.imobile.extremepush.GCMIntenService.extras_push_message", msg)
                            .putExtra("ie.imobile.extremepush.extras_immediate_processing", true);
                    LocalBroadcastManager.getInstance(context).sendBroadcast(in);
                    Logger.log(TAG, "Local broadcast sent: notification intent with action_message");
                }
            }
        }
    }
}
