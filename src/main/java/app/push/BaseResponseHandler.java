/*
 * Base for text HTTP response handlers that share failure logging under a tag. On failure, each
 * logs its fixed message, the response body and the error text.
 */
package app.push;

import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import app.prefs.Logger;

public abstract class BaseResponseHandler extends TextHttpResponseHandler {
    protected final String tag;
    private final String failureMessage;

    public BaseResponseHandler(final String tagName, final String message){
        this.failureMessage = message;
        this.tag = tagName;
    }

    @Override
    public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
        // The body follows the message with no separator, then a semicolon and a newline come
        // before the throwable's message.
        Logger.log(tag,failureMessage + s + ";\n" + throwable.getMessage());
    }
}
