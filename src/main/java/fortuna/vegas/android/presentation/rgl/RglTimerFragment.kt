/*
 * Hosts a dialog-like WebView screen that loads the "url" argument and exposes a JsBridge to page
 * scripts. Control runs from the page script through the bridge listener into setupSnackbar, which
 * starts a CountdownTimer. Each tick is posted to the UI thread and rewrites the Snackbar text,
 * and a tick at zero dismisses the Snackbar and navigates. The listener is attached in onCreate
 * and detached in onDestroy, where releaseResources also cancels the timer and drops the Snackbar
 * and its text view. waitingForPortal lets the countdown start at most once per fragment instance.
 */
package fortuna.vegas.android.presentation.rgl

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.graphics.Color
import android.net.http.SslError
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.SslErrorHandler
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import base.BaseFragment
import com.google.android.material.snackbar.Snackbar
import app.loginstate.CountdownTimer as TimerBase
import app.loginstate.JsBridge as WebBridge
import app.loginstate.decodeText
import app.ui.binding.WebViewBinding5 as WebViewBinding
import fortuna.vegas.android.presentation.main.MainNavigationEvent
import fortuna.vegas.android.presentation.main.Navigator
import fortuna.vegas.android.utils.setupWebView as applyWebViewDefaults
import app.localization.TranslationStore
import app.navigation.ColorRes
import app.toolbar.ToolbarConfig

/**
 * WebView that, once the page reports FTNPortalRendered, shows a 5 s Snackbar countdown
 * and then navigates with PopBackLogin.
 */
class RglTimerFragment : BaseFragment() {

    private var binding: WebViewBinding? = null
    private var backUrl: String = ""
    private val requireBinding get() = binding!!

    /**
     * A single bridge instance lives with the fragment, and both JavaScript names point to it.
     */
    private val bridge = WebBridge()
    /**
     * Cleared on the first FTNPortalRendered message, so later messages with that name start
     * nothing.
     */
    private var waitingForPortal: Boolean = true
    private var remainingSeconds: Int = 0
    private var timer: CountdownTimer? = null
    /**
     * Set once the countdown reaches zero.
     */
    private var finished: Boolean = false
    private var snackbar: Snackbar? = null
    private var timerText: TextView? = null

    companion object {}

    override fun isDialogLike(): Boolean = true

    private val listener = object : WebBridge.Callbacks {
        override fun onDeposit(amount: Double) {
            // not used
        }

        // Any other name, or a null one, is ignored.
        override fun onPortalMessage(name: String?) {
            if (name == "FTNPortalRendered" && waitingForPortal) {
                setupSnackbar()

                waitingForPortal = false
            }
        }

        override fun onClose() {
        }
    }

    // --- Timer logic ---
    private fun startTimer(seconds: Int) {
        remainingSeconds = seconds
        timer = CountdownTimer(seconds).apply { restart() }
    }


    /**
     * An inner class, so it can write the fragment's remainingSeconds and reach its activity. A
     * tick at or below zero posts the text update and then onTimerFinished to the UI thread, in
     * that order. If the fragment has no activity, neither runs.
     */
    inner class CountdownTimer(seconds: Int) : TimerBase(seconds) {
        override fun onTick(remaining: Int) {
            remainingSeconds = remaining
            activity?.runOnUiThread {
                updateTimerText(this@RglTimerFragment, remaining)
            }
            if (remaining <= 0) {
                activity?.runOnUiThread { onTimerFinished(this@RglTimerFragment) }
            }
        }

        override fun onFinish() {
            // no-op
        }
    }

    /**
     * Every view step is null-safe, so without a view no Snackbar appears, but startTimer(5) still
     * runs and navigation still follows. The first text is formatted with 5, which matches the
     * timer length.
     */
    private fun setupSnackbar() {
        snackbar = view?.let { root ->
            val fmt = TranslationStore.instance.translate("rgl.timer")
            Snackbar.make(root, String.format(fmt, 5), 10000).setAction("Action", null)
        }

        snackbar?.setTextColor(Color.BLUE)
        val snackbarView = snackbar?.view

        snackbarView?.setBackgroundColor(Color.LTGRAY)
        snackbarView?.setBackgroundColor(resources.getColor(ColorRes.snackbarBackground, null))

        // Keeps the Snackbar's own message TextView so each tick can rewrite it in place instead
        // of creating a new Snackbar.
        timerText = snackbarView?.findViewById(com.google.android.material.R.id.snackbar_text)
        timerText?.apply {
            textSize = 12f
            textAlignment = TextView.TEXT_ALIGNMENT_CENTER
            setTextColor(resources.getColor(ColorRes.snackbarText, null))
        }

        snackbar?.show()


        startTimer(5)
    }

    /**
     * Does nothing once releaseResources has cleared timerText.
     */
    private fun updateTimerText(self: RglTimerFragment, seconds: Int) {
        self.timerText?.let { textView ->
            val fmt = decodeText("rgl.timer")
            textView.text = String.format(fmt, seconds)
        }
    }

    /**
     * Dismisses the Snackbar before navigating, and marks the countdown finished.
     */
    private fun onTimerFinished(self: RglTimerFragment) {
        self.finished = true
        self.snackbar?.dismiss()

        Navigator.navigate(navigate = MainNavigationEvent.PopBackLogin)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bridge.setListener(listener)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = WebViewBinding.inflate(inflater, container, false)
        return requireBinding.root
    }

    /**
     * Detaching the listener stops later bridge messages from starting a countdown, and
     * releaseResources cancels any ticks still pending.
     */
    override fun onDestroy() {
        super.onDestroy()
        binding = null
        bridge.setListener(null)
        releaseResources()
    }

    /** Stops a running countdown and drops the snackbar, so nothing fires after the screen is gone. */
    private fun releaseResources() {
        timer?.cancel()
        timer = null
        snackbar?.dismiss()
        snackbar = null
        timerText = null
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val webView = requireBinding.webView

        // JS → Android bridge, registered under two names
        webView.addJavascriptInterface(bridge, "_an")
        // Apply shared WebView defaults
        webView.applyWebViewDefaults().addJavascriptInterface(bridge, "JS_BRIDGE_NAME")

        // The client gets the WebView so it can take its context for the dialog.
        webView.webViewClient = SslErrorClient(webView)

        // The page loads only after the bridge and client are in place, so the bridge names are
        // available from the first load.
        arguments?.getString("url", "")?.let { url ->
            requireBinding.webView.loadUrl(url)
        }
    }


    // WebViewClient with localized SSL dialogs
    class SslErrorClient(private val view: WebView) : WebViewClient() {
        override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
            val builder = AlertDialog.Builder(this.view.context)
            val localization = TranslationStore.instance
            val message = localization.translate("ssl.error")
            val ok = localization.translate("ssl.continue")
            val cancel = localization.translate("ssl.cancel")
            with(builder) {
                setMessage(message)
                setPositiveButton(ok) { dialog, _ ->
                    handler?.cancel()
                    dialog.cancel()
                }
                setNegativeButton(cancel) { dialog, _ ->
                    handler?.cancel()
                    dialog.cancel()
                }
            }
            builder.create().show()
        }
    }

    /**
     * Hides the bottom bar and the back button, and the header has neither a title nor a subtitle.
     */
    override fun showsBottomBar(): Boolean {
        return  false
    }

    override fun showsBackButton(): Boolean {
        return false
    }
    override fun getToolbarConfig(): ToolbarConfig? {
        return ToolbarConfig.ScreenHeaderBuilder(title = null, subtitle = null)
    }
}
