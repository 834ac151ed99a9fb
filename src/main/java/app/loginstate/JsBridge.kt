/*
 * Exposes three methods to page JavaScript in a WebView and forwards each to an optional Callbacks
 * listener, dropping calls while none is set.
 */
package app.loginstate

import android.webkit.JavascriptInterface

class JsBridge(private var listener: Callbacks? = null) {

    fun setListener(l: Callbacks?) { listener = l }

    @JavascriptInterface
    fun closeView() {
        listener?.onClose()
    }

    @JavascriptInterface
    fun portalMessage(msg: String?) {
        listener?.onPortalMessage(msg)
    }

    @JavascriptInterface
    fun depositSend(dto: Double) {
        listener?.onDeposit(dto)
    }

    interface Callbacks {
        fun onClose()
        fun onPortalMessage(msg: String?)
        fun onDeposit(amount: Double)
    }
}
