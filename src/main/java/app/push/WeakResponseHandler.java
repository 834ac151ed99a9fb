/*
 * Wraps a TextHttpResponseHandler and holds the Context only through a weak reference, so the
 * pending handler alone does not keep it from being collected. Successes always pass straight to
 * the delegate, while failures are first read through ResponseParser.getCode.
 */
package app.push;

import android.content.Context;

import app.prefs.PushPrefs;

import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.lang.ref.WeakReference;

public class WeakResponseHandler extends TextHttpResponseHandler {
    protected final WeakReference contextRef;
    protected final TextHttpResponseHandler delegate;

    public WeakResponseHandler(Context context, TextHttpResponseHandler delegate) {
        this.contextRef = new WeakReference<Context>(context);
        this.delegate = delegate;
    }

    @Override
    public boolean getUseSynchronousMode() {
        return false;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        int responseCode = ResponseParser.getCode(responseString);

        // Code 901 turns the ConnectionManager off and clears the stored server device id if the
        // Context is still alive.
        if (responseCode == 901) {
            ConnectionManager.getInstance().setEnabled(false);
            Context context = (Context) contextRef.get();
            if (context != null) {
                PushPrefs.setServerDeviceId(context, "");
            }
        }

        // Only failures without a server code reach the delegate: -1 means no code field and -14
        // means an unparsable body.
        if (responseCode == -1 || responseCode == -14) {
            delegate.onFailure(statusCode, headers, responseString, throwable);
        }
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        delegate.onSuccess(statusCode, headers, responseString);
    }
}
