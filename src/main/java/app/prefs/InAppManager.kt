/*
 * Tracks the resumed activity through a weak reference, so a waiting message never keeps that
 * activity alive. At most one dialog is owned at a time. Calls must run on the main thread, since
 * display builds a WebView and a Dialog.
 */
package app.prefs

import android.app.Activity
import android.app.Dialog
import android.webkit.URLUtil
import android.webkit.WebView
import ie.imobile.extremepush.api.model.Message
import java.lang.ref.WeakReference

/**
 * Shows in-app messages: a message's in-app payload (a page URL, or else the page itself) in a
 * dialog over the resumed activity. A message that comes while no activity is resumed waits for
 * the next [resumeActivity]; the dialog is closed when its activity stops.
 */
class InAppManager {
    private var activityRef: WeakReference<Activity>? = null
    private var pending: Message? = null
    private var dialog: Dialog? = null

    fun showInApp(message: Message) {
        val activity = activityRef?.get()
        // A finishing activity cannot host the dialog, so the message waits. Only the latest
        // waiting message is kept.
        if (activity == null || activity.isFinishing) {
            pending = message
            return
        }
        display(activity, message)
    }

    fun resumeActivity(activity: Activity) {
        activityRef = WeakReference(activity)
        pending?.let {
            // The message is cleared before display, so it is shown only once.
            pending = null
            display(activity, it)
        }
    }

    fun pauseActivity(activity: Activity) {
        // Only the tracked activity clears the reference; a pause from another activity leaves it
        // as it is.
        if (activityRef?.get() === activity) activityRef = null
    }

    fun stopActivity(activity: Activity) {
        val shown = dialog ?: return
        if (shown.ownerActivity === activity) {
            shown.dismiss()
            dialog = null
        }
    }

    private fun display(activity: Activity, message: Message) {
        // A message without an in-app payload is dropped.
        val page = message.inapp ?: return
        // Any open dialog is closed first, so only one in-app message is ever showing.
        dialog?.dismiss()
        val webView = WebView(activity)
        webView.settings.javaScriptEnabled = true
        if (URLUtil.isNetworkUrl(page)) {
            webView.loadUrl(page)
        } else {
            webView.loadDataWithBaseURL(null, page, "text/html", "UTF-8", null)
        }
        dialog = Dialog(activity).apply {
            setOwnerActivity(activity)
            setContentView(webView)
            show()
        }
    }

    companion object {
        /** Set by the host to cancel the next showing of an in-app message held from an inbox click; PushConnector resets it. */
        @JvmField
        var suppressNext = false
    }
}
