/*
 * Handles the inbox content response. The body and the context go to the parser, and a non-empty
 * result is posted on the event bus as an inbox message. A failure or an empty parse result posts
 * a message built with null instead.
 */
package app.push;

import android.content.Context;
import android.text.TextUtils;

import cz.msebera.android.httpclient.Header;

import ie.imobile.extremepush.api.model.InboxMessage;

import app.prefs.BusProvider;
import app.prefs.Logger;

import java.lang.ref.WeakReference;

class InboxMessageHandler extends BaseResponseHandler {
    private WeakReference<Context> contextRef;

    public InboxMessageHandler(Context context){
        super("InboxResponseHandler", "Failed to retrieve inbox: ");
        this.contextRef = new WeakReference<Context>(context);
    }

    private void publishEmptyInbox(){
        BusProvider.getBus().post(new InboxMessage(null));
    }

    @Override
    public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
        super.onFailure(i,headers,s,throwable);
        publishEmptyInbox();
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        final Context context = contextRef.get();

        Logger.log("InboxResponseHandler","Caught response: " + responseString);

        // When the context is gone, or the body is empty just below, it returns without posting
        // anything, unlike the empty-parse case.
        if(context == null) return;

        if(TextUtils.isEmpty(responseString)) {
            return;
        }

        String inboxMessage = ResponseParser.parseHtml(responseString, context);
        if(!TextUtils.isEmpty(inboxMessage)){
            BusProvider.getBus().post(new InboxMessage(inboxMessage));
        } else {
            publishEmptyInbox();
        }
    }
}
