/*
 * A WebView that is also its own LifecycleOwner and, through loadPage, configures page-specific
 * settings, a chrome client and a web-view client before loading a URL. loadPage stores the
 * activity, listener, type and referrer in fields that configureClients reads afterwards, so those
 * assignments must come first. The type string picks the setupWebView arguments, whether cookies
 * are applied and whether the client tracks back URLs. The lifecycle is RESUMED while the view is
 * attached to a window and DESTROYED after it is detached, and this lifecycle is handed to
 * VegasWebViewClient. Authenticator and LogSink are injected through Koin.
 */
package fortuna.vegas.android.presentation.webview

import analytics.LogSink
import android.app.Activity
import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.webkit.ValueCallback
import android.webkit.WebView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.webkit.WebViewAssetLoader
import uk.Authenticator
import fortuna.vegas.android.utils.setupWebView
import app.config3.LogCategory
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import app.payment.DocumentUploadListener
import app.payment.VegasWebChromeClient

class VegasWebView : WebView, VegasWebViewHandler, LifecycleOwner, KoinComponent {

    /**
     * Resolved lazily on first use, which happens only for the "PLAYGAME" and
     * "promotion_account_type" types.
     */
    private val cookieManager: Authenticator by inject()
    private val logger: LogSink by inject()
    private var webViewType: String? = null
    private var activity: Activity? = null
    private var referrer: String? = null
    /**
     * Created in configureClients; it stays null until loadPage runs, so attachWebViewClient and
     * setClearHistoryAllowed do nothing before that.
     */
    var vegasWebViewClient: VegasWebViewClient? = null
    private var chromeClient: VegasWebChromeClient? = null
    private var listener: DocumentUploadListener? = null
    private var assetLoader: WebViewAssetLoader? = null
    /**
     * Filled through the chrome client's uploadMessage callback.
     */
    var uploadMessage: ValueCallback<Array<Uri>>? = null
    private val lifecycleRegistry = LifecycleRegistry(this)

    /**
     * The two-argument constructor, used when the view is inflated from layout XML, delegates with
     * a default style attribute of 0.
     */
    constructor(context: Context, attributeSet: AttributeSet?) : this(context, attributeSet, 0)
    constructor(context: Context, attributeSet: AttributeSet?, i: Int) : super(
        context,
        attributeSet,
        i
    )

    companion object

    private fun minimizeChat() {
        // Runs only for the chat type; the script's result is ignored.
        if (webViewType == "vegas_chat") {
            evaluateJavascript("Communication.API.chat.minimize();") { }
        }
    }

    /**
     * By default, new tabs load in this view, and the page loader ignores its Boolean and skips a
     * null URL; callers pass their own lambdas to send these loads elsewhere.
     */
    fun loadPage(
        activity: Activity,
        listener: DocumentUploadListener,
        type: String?,
        url: String?,
        referrer: String? = null,
        loadNewTab: (String) -> Unit = { this.loadUrl(it) },
        loadUrl: (String?, Boolean) -> Unit = { newUrl, _ -> if (newUrl != null) this.loadUrl(newUrl) }
    ) {
        this.activity = activity
        this.listener = listener
        this.webViewType = type
        this.referrer = referrer

        // The wrapping lambdas let the clients reach the caller's loaders, which loadPage's own
        // parameters would otherwise shadow.
        this.configureClients({ newUrl, flag -> loadUrl(newUrl, flag) }, { loadNewTab(it) })

        // With a null url the clients are still configured but nothing is logged or loaded.
        if (url != null) {
            logger.log(LogCategory.LOAD_WEBVIEW.label, url)
            this.loadUrl(url)
        }
        // Remembers the page's back URL even where the client does not track them (game pages); a
        // null url is ignored.
        this.vegasWebViewClient?.rememberUrl(url, true)
    }

    private fun configureClients(loadUrl: (String?, Boolean) -> Unit, loadNewTab: (String) -> Unit) {
        val context = context
        if (context != null) {
            // Only when a context exists does this serve app assets under "/assets/"; otherwise
            // assetLoader stays null.
            assetLoader = WebViewAssetLoader.Builder()
                .addPathHandler("/assets/", WebViewAssetLoader.AssetsPathHandler(context))
                .build()
        }

        // The two cookie types get default settings plus cookies; "vegas_chat" gets explicit
        // settings and no cookies; every other value, including null, gets default settings only.
        when (webViewType) {
            "PLAYGAME" -> {
                setupWebView()
                cookieManager.applyCookies(this)
            }

            "promotion_account_type" -> {
                setupWebView()
                cookieManager.applyCookies(this)
            }

            "vegas_chat" -> {
                setupWebView(true, false, false, true, 0, 12, true, true, 2, 0)
            }

            else -> {
                setupWebView()
            }
        }

        webChromeClient = VegasWebChromeClient(
            context = getContext(),
            listener = listener,
            openPdf = { url -> openUrl(getContext(), url) },
            uploadMessage = { uploadMessage = it },
            openImageChooser = { openFileChooser(activity, it) },
            stopLoading = { stopLoading() }
        ).also { chromeClient = it }
        // trackBackUrls is false only for "PLAYGAME", so a null or any other type still tracks
        // back URLs; handleCashier uses the activity stored by loadPage.
        webViewClient = VegasWebViewClient(
            context = getContext(),
            lifecycleOwner = this,
            webViewListener = listener,
            launchMode = webViewType,
            startUrl = referrer,
            trackBackUrls = webViewType != "PLAYGAME",
            openPdf = { url -> openUrl(getContext(), url) },
            handleCashier = { uri -> handleUri(activity, uri) },
            clearHistory = { clearHistory() },
            loadUrl = { url, isLoading -> loadUrl(url, isLoading) },
            stopLoading = { stopLoading() },
            loadNewTab = { url -> loadNewTab(url) }
        ).also { vegasWebViewClient = it }
    }

    fun clearPage() {
        loadUrl("about:blank")
    }

    fun attachWebViewClient() {
        vegasWebViewClient?.instanceGameUrl(this)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Observers of this owner, including the web-view client, see it as resumed only while the
        // view is attached.
        lifecycleRegistry.currentState = Lifecycle.State.RESUMED
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        lifecycleRegistry.currentState = Lifecycle.State.DESTROYED
    }

    override fun destroy() {
        super.destroy()
        minimizeChat()
    }

    fun setClearHistoryAllowed(allowed: Boolean) {
        // Passes the flag straight to the client.
        vegasWebViewClient?.setClearHistoryPending(allowed)
    }

    override val lifecycle: Lifecycle
        get() = lifecycleRegistry
}
