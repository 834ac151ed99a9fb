/*
 * Response handler that logs the body under its tag on success and logs the inherited failure
 * message on failure.
 */
package app.push;

import cz.msebera.android.httpclient.Header;

import app.prefs.Logger;

public class SimpleResponseHandler extends BaseResponseHandler {

    public SimpleResponseHandler(final String tagName, final String message){
        super(tagName,message);
    }

    @Override
    public void onSuccess(int i, Header[] headers, String s) {
        Logger.log(tag,"Success: " + s);
    }
}
