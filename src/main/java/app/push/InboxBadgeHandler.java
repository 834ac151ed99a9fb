/*
 * Handles the inbox badge response. On success it parses a badge value and compares it with the
 * stored one; if the value is new, it saves it and posts the badge built in the constructor on the
 * event bus. On failure, an empty body, a missing value or no change, it posts a badge built with
 * a cleared context instead. If the context has been collected before success arrives, nothing is
 * posted.
 */
package app.push;

import android.content.Context;
import android.text.TextUtils;

import cz.msebera.android.httpclient.Header;

import ie.imobile.extremepush.api.model.InboxBadge;

import app.prefs.BusProvider;
import app.prefs.Logger;
import app.prefs.PushPrefs;

import java.lang.ref.WeakReference;

class InboxBadgeHandler extends BaseResponseHandler{
    private final static String LOCALTAG = "f";
    private WeakReference<Context> contextRef;
    private InboxBadge badge;

    public InboxBadgeHandler(Context context, WeakReference contextRef){
        super(LOCALTAG, "Failed to retrieve inboxBadge: ");
        this.contextRef = new WeakReference<Context>(context);
        badge = new InboxBadge(contextRef);
    }

    private void publishEmptyBadge(){
        BusProvider.getBus().post(new InboxBadge(new WeakReference<Context>(null)));
    }

    @Override
    public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
        super.onFailure(i,headers,s,throwable);
        publishEmptyBadge();
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        final Context context = contextRef.get();

        Logger.log(LOCALTAG,"Caught response: " + responseString);

        if(context == null) return;

        if(TextUtils.isEmpty(responseString)) {
            publishEmptyBadge();
            return;
        }

        String inboxMessage = ResponseParser.getBadge(responseString);
        // The stored badge is turned into a string so it can be compared as text with the parsed
        // value. For example, stored 3 and parsed "3" count as no change and give the empty badge.
        String oldBadge = String.valueOf(PushPrefs.getInboxBadge(context));
        if(TextUtils.isEmpty(inboxMessage)
                || TextUtils.equals(oldBadge,inboxMessage))
        {
            publishEmptyBadge();
        } else {
            PushPrefs.setInboxBadge(inboxMessage,context);
            BusProvider.getBus().post(badge);
        }
    }
}
