/*
 * Hosts a game page in a main web view and can layer a second, overlay web view into the loading
 * layout. onCreate reads the URL and game code from the intent extras, loads the main page, and
 * collects PaymentEvent values from the injected view model on the lifecycle scope. Those events
 * create or remove the overlay, toggle top navigation, or close the screen. Back presses and
 * retries unwind the overlay first, then the main web view's history, and only then finish. Every
 * touch records a timestamp and may be consumed by the popup log logic, whose position is
 * refreshed after configuration changes.
 */
package fortuna.vegas.android.presentation.games

import app.analytics.AnalyticsTracker
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.MotionEvent
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.webkit.WebView
import androidx.lifecycle.lifecycleScope
import app.auth.AuthRepository
import base.BaseActivity
import app.ui.binding.WebViewBinding
import app.loginstate.setLightStatusBar
import fortuna.vegas.android.data.local.sharedpreferences.DataPersistence
import fortuna.vegas.android.data.local.sharedpreferences.LogPreferences
import fortuna.vegas.android.data.model.retrofit.response.DocumentUploadResponse
import fortuna.vegas.android.presentation.webview.VegasWebView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import app.config3.LogCategory
import logpopup.GameLayoutHelper
import logpopup.PopupAnchor
import market.MarketConfig
import analytics.LogSink
import org.koin.android.ext.android.inject
import app.payment.DocumentUploadListener
import app.payment.PaymentEvent
import app.payment.PaymentViewModel
import app.config.UserProfile
import app.callback2.ResourceManager

class PlayGameActivity : BaseActivity(), DocumentUploadListener, PopupAnchor {
    private val sessionService: AuthRepository by inject()
    private val logger: LogSink by inject()
    private val preferences: LogPreferences by inject()
    /**
     * IO scope with a SupervisorJob that is independent of the activity lifecycle, so the status
     * refresh launched from onDestroy is not cancelled along with lifecycleScope.
     */
    private val coroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    private val resourceManager: ResourceManager by inject()
    private val persistence: DataPersistence by inject()
    private val settings: MarketConfig by inject()
    private lateinit var binding: WebViewBinding
    /**
     * Falls back to an empty string when the extra is absent; the same value goes to the view
     * model, the page load and the launch analytics.
     */
    private var gameCode: String = ""
    /**
     * The overlay web view; null means no overlay is shown, which decides how back and retry
     * behave.
     */
    private var webView: VegasWebView? = null

    var helper: GameLayoutHelper? = null

    /**
     * When this extra is missing the page still loads, but the casino_game_launch event is not
     * logged.
     */
    private var urlParam: String? = null

    private val gameController: PaymentViewModel by inject()
    private val configProvider: UserProfile by inject()

    // ---- Lifecycle ----

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = WebViewBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setLightStatusBar(this, settings.isLightStatusBar())
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        urlParam = intent?.extras?.getString(KEY_URL_PARAM)
        gameCode = intent?.extras?.getString(KEY_GAME_CODE) ?: ""
        // The game code is handed to the view model before event collection and configuration
        // observation begin.
        gameController.setGameCode(gameCode)

        // Besides logging, this loads the main page through setupWebView.
        logGameLaunch()
        startEventCollection()
        gameController.observeConfiguration()
    }

    override fun onStart() {
        super.onStart()
        attachLayoutListener(binding.root, preferences)
    }

    override fun onStop() {
        super.onStop()
        // Safe call because the helper may never have been assigned.
        helper?.dismiss()
    }


    override fun onDestroy() {
        super.onDestroy()
        resourceManager.release()
        binding.webView.destroy()
        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // Fire-and-forget on the detached scope, since lifecycleScope is being cancelled at this
        // point.
        coroutineScope.launch { sessionService.refreshClientStatus() }
        logger.log(LogCategory.CLOSE_GAME.label, "")
        AnalyticsTracker.logEvent("game_exit")
    }

    // ---- Navigation ----

    private fun handleBack(playWebView: WebView?) {
        // Example: with an overlay that has no history, back removes the overlay; with no overlay
        // and main history, back goes back in the main view; otherwise the activity finishes.
        val overlay = webView
        if (overlay != null) {
            if (overlay.canGoBack()) webView?.goBack()
            else dismissWebView()
        } else if (playWebView?.canGoBack() == true) {
            playWebView.goBack()
        } else {
            finish()
        }
    }

    // ---- Activity results ----

    @Suppress("Deprecation")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The main web view gets the result first and receives a fallback lambda that runs the
        // default handling.
        binding.webView.handleActivityResult(requestCode, resultCode, data, binding.webView) {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onRetry() {
        // Closes only the overlay if one is open; otherwise retry leaves the screen.
        if (webView != null) dismissWebView() else finish()
    }

    override fun onBackPressed() = handleBack(binding.webView)

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val bodyGames = binding.root
        // One-shot listener that removes itself after the first layout pass, so the popup is
        // repositioned once, using the new dimensions.
        bodyGames.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                helper?.updatePopupPosition()
                bodyGames.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })
    }

    // ---- Touch dispatch for popup log ----

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // Stored in seconds, not milliseconds.
        persistence.setLastTimeDialogShown(System.currentTimeMillis() / 1000)
        val bodyGames = binding.root
        // A non-null result from the popup touch logic consumes the event; null falls through to
        // normal dispatch.
        return onTouchPointerDown(bodyGames, ev, preferences) ?: super.dispatchTouchEvent(ev)
    }

    // ---- DocumentUploadListener ----

    override fun onDocumentUploaded(response: DocumentUploadResponse) {
        // Explicitly delegates to the interface's default implementation.
        super<DocumentUploadListener>.onDocumentUploaded(response)
    }

    // ---- Internal helpers ----

    private fun logGameLaunch() {
        setupWebView()
        if (urlParam != null) {
            AnalyticsTracker.logEvent("casino_game_launch") {
                param("name", gameCode)
            }
        }
    }

    private fun createWebView(url: String?, accountType: String, gameCode: String) {
        // In the callback, allowClearHistory lets the main view clear its history and removes the
        // overlay without reattaching the main client; a non-null tab URL is then loaded in the
        // main view.
        webView = binding.overlayView.createWebView(
            this, this, accountType, url, gameCode
        ) { tabUrl, allowClearHistory ->
            if (allowClearHistory) {
                binding.webView.setClearHistoryAllowed(true)
                dismissWebView(false)
            }
            tabUrl?.let { binding.webView.loadUrl(it) }
        }
        binding.loadingLayout.addView(webView)
        // The main page is cleared while the overlay occupies the loading layout.
        binding.webView.clearPage()
    }

    // Removes the overlay web view; optionally re-attaches the main web view's client first
    private fun dismissWebView(attachClient: Boolean = true) {
        if (attachClient) {
            binding.webView.attachWebViewClient()
        }
        // Does nothing when no overlay exists, so repeated calls are harmless.
        webView?.also { tabWebView ->
            binding.loadingLayout.removeView(tabWebView)
            binding.overlayView.updateButtonVisibility(true)
            webView = null
        }
    }

    private fun startEventCollection() {
        lifecycleScope.launch {
            // Collection is tied to lifecycleScope and stops when the activity is destroyed.
            gameController.events.collect(GameEventCollector(this@PlayGameActivity))
        }
    }

    fun setupWebView() {
        // Quick-deposit URLs from the page are forwarded to the view model rather than being
        // opened here.
        binding.webView.loadPage(
            this,
            this,
            "PLAYGAME",
            urlParam,
            gameCode,
            { quickDepositUrl -> gameController.openUrl(quickDepositUrl) }
        )
    }

    // ---- Event collector ----

    private class GameEventCollector(private val activity: PlayGameActivity) : FlowCollector<PaymentEvent> {
        override suspend fun emit(value: PaymentEvent) {
            // Each event type maps to a single activity action; ReloadDocuments removes the
            // overlay and reattaches the main client.
            when (value) {
                is PaymentEvent.VegasUrl -> activity.createWebView(value.url, value.accountType, value.gameCode)
                is PaymentEvent.Visibility -> activity.binding.overlayView.setTopNavigationVisible(value.visible)
                is PaymentEvent.Dismiss -> activity.finish()
                is PaymentEvent.ReloadDocuments -> activity.dismissWebView()
            }
        }
    }

    companion object {
        /**
         * Intent extra keys read in onCreate.
         */
        const val KEY_URL_PARAM = "url_param"
        const val KEY_GAME_CODE = "game_code"
    }
}
