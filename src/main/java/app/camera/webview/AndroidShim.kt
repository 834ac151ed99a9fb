/*
 * Bridges the identity verification web page to native code: each page call names an action and
 * passes JSON text, which this object forwards unchanged to the onCall handler its owner supplies.
 * Page calls arrive off the UI thread, so every one is posted to the activity's UI thread before
 * onCall sees it.
 */
package app.camera.webview

import android.app.Activity
import android.webkit.JavascriptInterface

/**
 * The object the web page calls as WVAndroidShim: each call is handed on, on the UI thread, as
 * the call's name and its JSON text.
 */
class AndroidShim(
    private val activity: Activity,
    private val onCall: (action: String, json: String) -> Unit
) {

    /**
     * A null argument becomes an empty string, so onCall never receives null; calls reach it in
     * the order they were posted.
     */
    private fun dispatch(action: String, json: String?) {
        activity.runOnUiThread { onCall(action, json ?: "") }
    }

    /**
     * Only methods with this annotation can be called from page script, so the private dispatch
     * stays out of the page's reach.
     */
    @JavascriptInterface
    fun nativeVerificationFinished(json: String?) = dispatch("nativeVerificationFinished", json)

    @JavascriptInterface
    fun sessionFinished(json: String?) = dispatch("sessionFinished", json)

    @JavascriptInterface
    fun nativeOpenVideoCameraFront(json: String?) = dispatch("nativeOpenVideoCameraFront", json)

    @JavascriptInterface
    fun nativeOpenVideoCamera(json: String?) = dispatch("nativeOpenVideoCamera", json)

    @JavascriptInterface
    fun nativeOpenPhotoCamera(json: String?) = dispatch("nativeOpenPhotoCamera", json)

    @JavascriptInterface
    fun clientsConnected(json: String?) = dispatch("clientsConnected", json)

    @JavascriptInterface
    fun errorPage(json: String?) = dispatch("errorPage", json)
}
