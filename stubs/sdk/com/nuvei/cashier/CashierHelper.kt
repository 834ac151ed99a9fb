// Stand-in for the vendor cashier SDK com.nuvei.cashier (Nuvei cashier helper), which no registry serves. Not the real SDK: only the members the app calls, under the short names it calls them by.
package com.nuvei.cashier

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.webkit.WebView
import java.lang.ref.WeakReference

/** Connects the cashier page in a WebView with the card and QR scanners of the SDK. */
object CashierHelper {

    private const val SCHEME = "nuveicashier"

    private var webView: WeakReference<WebView>? = null
    private var activity: WeakReference<Activity>? = null

    /** Connects the cashier to [webView], hosted by [activity]. */
    @JvmStatic
    fun r(webView: WebView, activity: Activity) {
        this.webView = WeakReference(webView)
        this.activity = WeakReference(activity)
    }

    /** Releases the WebView and activity given to [r]. */
    @JvmStatic
    fun t() {
        webView = null
        activity = null
    }

    /**
     * Claims the cashier's own links (nuveicashier://scanCard, nuveicashier://scanQR); any other
     * [uri] is left to the caller. The stand-in has no scanner to start.
     */
    @JvmStatic
    fun w(uri: Uri?, activity: Activity): Boolean = uri?.scheme == SCHEME

    /** True for an activity result the cashier started; the stand-in starts none. */
    @JvmStatic
    fun v(requestCode: Int, resultCode: Int, data: Intent?): Boolean = false
}
