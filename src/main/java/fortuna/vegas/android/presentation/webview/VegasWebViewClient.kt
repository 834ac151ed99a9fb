/*
 * Decides, for each navigation in an embedded WebView, whether the app handles the URL natively or
 * lets the page load it. URLs go through parseUrl, are matched against a set of flags in
 * shouldOverrideUrlLoading, and the first matching branch either loads a URL through the injected
 * callbacks, starts native screens, or returns false. State is shared across calls: backUrls grows
 * as back_url parameters are seen, paymentOptionId carries a value from the jumio branch into
 * openJumio's callback, and pendingClearHistory is set before a load so that onPageFinished clears
 * history once that page completes.
 */
package fortuna.vegas.android.presentation.webview

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.net.http.SslError
import android.webkit.SslErrorHandler
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.webkit.WebViewAssetLoader

import app.analytics.AnalyticsTracker as PortalTracker
import app.auth.AuthRepository
import app.config.UserProfile
import app.config3.LogCategory
import app.localization.TranslationStore
import app.loginstate.isHtcmdScheme
import app.loginstate.startsWithUrl
import app.loginstate.stripPathSuffix
import app.navigation.ViewIds
import app.payment.DocumentUploadListener
import app.payment.ResponseRepository
import analytics.LogSink
import up.ConfigRepository

import fortuna.vegas.android.presentation.main.MainNavigationEvent
import fortuna.vegas.android.presentation.main.Navigator

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

import java.net.URLDecoder

/**
 * Generic client for navigating the built-in [WebView].
 *
 * Receives payment responses and page errors, and decides whether a URL
 * should be handled internally (returns `true` from `shouldOverrideUrlLoading`).
 */
class VegasWebViewClient(
    private val context: Context?,
    private val lifecycleOwner: LifecycleOwner?,
    private val webViewListener: DocumentUploadListener?,
    private val launchMode: String?,
    private val startUrl: String?,
    private val trackBackUrls: Boolean,
    private val openPdf: (url: String?) -> Unit,
    private val handleCashier: (uri: Uri?) -> Boolean,
    private val clearHistory: () -> Unit,
    private val loadUrl: (url: String?, clearHistory: Boolean) -> Unit,
    private val stopLoading: () -> Unit,
    private val loadNewTab: (url: String) -> Unit
) : WebViewClient(),
    KoinComponent,
    VegasWebViewHandler {

    /**
     * Koin's inject() delegates resolve lazily, on first access rather than at construction.
     */
    private val responseRepository: ResponseRepository by inject()
    private val logger: LogSink by inject()
    private val urlRewriter: ConfigRepository by inject()
    private val paymentRepository: AuthRepository by inject()
    private val pageConfig: UserProfile by inject()
    /**
     * Written by the jumio branch just before openJumio runs, and read in that call's callback to
     * build the final URL.
     */
    private var paymentOptionId: String? = null

    /**
     * One-shot flag consumed by the next onPageFinished, which then calls clearHistory.
     */
    private var pendingClearHistory = false

    /**
     * A mutable copy of the profile's tags, so URLs added by rememberBackUrl do not change
     * pageConfig. Reading pageConfig here resolves that injection during construction.
     */
    private val backUrls = pageConfig.tags.toMutableList()

    /**
     * Compared for exact equality against the current URL after stripPathSuffix, unlike backUrls,
     * which match by prefix.
     */
    private val excludedUrls = pageConfig.rewards

    /**
     * Serves the app's assets under the "/assets/" path. It is null when no context was given, and
     * interception is then skipped entirely.
     */
    private val assetLoader: WebViewAssetLoader? = context?.let {
        WebViewAssetLoader.Builder()
            .addPathHandler("/assets/", WebViewAssetLoader.AssetsPathHandler(it))
            .build()
    }

    private fun rememberBackUrl(url: String) {
        val uri = url.toUri()
        // Opaque URIs such as "mailto:a" do not support getQueryParameter, so only hierarchical
        // ones are read.
        if (uri.isHierarchical) {
            val backUrl = uri.getQueryParameter("back_url")
                ?: uri.getQueryParameter("backUrl")
                ?: uri.getQueryParameter("backurl")
                ?: ""
            if (backUrl.isNotEmpty() && !backUrls.contains(backUrl)) {
                backUrls.add(backUrl)
            }
        }
    }

    fun setClearHistoryPending(pending: Boolean) {
        pendingClearHistory = pending
    }

    /**
     * Clearing history after the page finishes drops the entries that came before the newly loaded
     * page.
     */
    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        if (pendingClearHistory) {
            // The flag is reset before clearHistory is called, so one pending request clears
            // history only once.
            pendingClearHistory = false
            clearHistory()
        }
    }

    /**
     * The base implementation cancels the load, so the dialog only informs the user. Its single
     * button just dismisses it.
     */
    override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
        super.onReceivedSslError(view, handler, error)
        context?.let { ctx ->
            val builder = AlertDialog.Builder(ctx)
            val message: String = TranslationStore.translate("ssl.error")
            builder.setMessage(message)
            builder.setNegativeButton(TranslationStore.translate("ssl.cancel")) { dialog, _ ->
                dialog.cancel()
            }
            val alertDialog = builder.create()
            alertDialog.show()
        }
    }

    /**
     * Returns null for anything the asset loader does not claim, and the WebView then fetches the
     * request normally.
     */
    override fun shouldInterceptRequest(
        view: WebView,
        request: WebResourceRequest
    ): WebResourceResponse? {
        return assetLoader?.shouldInterceptRequest(request.url)
    }

    /**
     * Loads the start game and opens the resulting URL in [view].
     */
    fun instanceGameUrl(view: WebView) {
        // Set even when startUrl is null, in which case the next finished page of any kind clears
        // history.
        pendingClearHistory = true
        startUrl?.let { gameUrl ->
            loadGameUrl(
                responseRepository, lifecycleOwner, view, gameUrl, webViewListener
            ) { responseData ->
                responseData?.let { openUrl(view, it) }
            }
        }
    }

    /**
     * Always returns true so the WebView does not load the jumio link itself. The real target
     * arrives asynchronously in the callback.
     */
    fun openJumio(view: WebView?): Boolean {
        loadUrlWithDefaults(
            responseRepository,
            lifecycleOwner,
            view,
            "vegas_jumio",
            webViewListener,
            false
        ) { responseData ->
            val finalUrl = responseData?.stripPathSuffix()
                ?.let { "$it&userPaymentOptionId=$paymentOptionId" }
            requestCameraPermission(finalUrl)
        }
        return true
    }

    private fun parseUrl(url: String?): Uri? {
        val uri = url?.toUri()

        uri?.let {
            if (isHtcmdScheme(it)) {
                PortalTracker.trackPortalEvent(it)
                if (url.contains("htcmd:") && !url.contains("htcmd://")) {
                    return url.replace("htcmd:",
                        "htcmd://")
                        .toUri()
                }
            }
        }

        return uri
    }

    /**
     * Returns the rewritten URL only when startUrl is set and the rewriter yields non-null.
     * Otherwise the input comes back unchanged.
     */
    private fun rewriteUrl(url: String?): String? {
        var finalUrl = url
        startUrl?.let { urlRewriter.rewrite(url, it)?.let { finalUrl = it } }
        return finalUrl
    }

    /**
     * Loads finalUrl only when the camera permission is already granted. Without it, the
     * permission is requested with code 124002, the current load is stopped, and finalUrl is not
     * loaded here. A context of any other type loads nothing.
     */
    private fun requestCameraPermission(finalUrl: String?) {
        context?.let { ctx ->
            when (val target: Any = ctx) {
                is Fragment -> {
                    if (ContextCompat.checkSelfPermission(
                            target.requireContext(),
                            Manifest.permission.CAMERA
                        ) != PackageManager.PERMISSION_GRANTED
                    ) {
                        target.requestPermissions(arrayOf(Manifest.permission.CAMERA), 124002)
                        stopLoading()
                        return
                    }
                }
                is Activity -> {
                    if (ContextCompat.checkSelfPermission(target, Manifest.permission.CAMERA)
                        != PackageManager.PERMISSION_GRANTED
                    ) {
                        target.requestPermissions(arrayOf(Manifest.permission.CAMERA), 124002)
                        stopLoading()
                        return
                    }
                }
                else -> return
            }
            loadUrl(finalUrl, false)
        }
    }

    /**
     * Null URLs are ignored. By default, back_url values are collected only when the client was
     * built with trackBackUrls.
     */
    fun rememberUrl(url: String?, shouldRemember: Boolean = trackBackUrls) {
        if (url == null) return
        if (shouldRemember) {
            rememberBackUrl(url)
        }
    }

    /**
     * For example, "sms:123?body=Hi%21" opens a compose screen to "smsto:123" with body "Hi!".
     * Without a query the body is empty, and malformed percent escapes leave the raw text as the
     * body.
     */
    private fun startSMSActivity(url: String?) {
        val split = url?.split("?", limit = 2)
        val addressPart = split?.get(0)?.substringAfter("sms:")
        val queryPart = split?.getOrNull(1)?.substringAfter("body=").orEmpty()
        val bodyMessage = try {
            URLDecoder.decode(queryPart, "UTF-8")
        } catch (e: IllegalArgumentException) {
            queryPart
        }
        val uri = "smsto:$addressPart".toUri()
        val intent = Intent(Intent.ACTION_SENDTO, uri)
        intent.putExtra("sms_body", bodyMessage)
        context?.startActivity(intent)
    }

    /**
     * Handles navigation to a URL.
     *
     * Decides whether the URL is handled internally (returns `true`) or loaded
     * by the [WebView] (returns `false`).
     *
     * Dispatches to specific handlers based on URL content:
     * - [scanQR], [scanCard]: Card/QR scanning via nuveicashier.
     * - [logoutall]: Handles logout all action.
     * - [jumio]: Jumio verification flow.
     * - [ssbtDeposit]: Handles SSBT deposit.
     * - [deposit]: Handles deposit flow.
     * - [pendingWithdraw]: Handles pending withdrawal.
     * - [quickDeposit], [fullScreenCashier]: Handles quick deposits.
     * - [gameCode]: Rewrites the URL and loads it.
     * - [playInternalGame]: Handles internal game launches.
     * - [identityUpload]: Uploads identity document.
     * - [isPdf]: Opens a PDF file.
     * - [isPartAddressOfUrlInBackList]: Goes back in the history or closes the page.
     * - [isRedirectingToBrowser], [closePage]: Closes the page.
     * - [isSMS]: Opens the SMS app to send a message.
     *
     * Otherwise, the URL is remembered and loaded by the [WebView].
     *
     * @param view The WebView that is initiating the callback.
     * @param url The URL of the page.
     * @return `true` if the URL is handled, `false` otherwise.
     */
    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        // Flags are all computed up front, but the when below takes the first true branch. A URL
        // matching several flags is handled only by the earliest one, so SMS and PDF checks yield
        // to the native-navigation ones.
        url?.let { logger.log(LogCategory.REDIRECT.label, it)}
        val uri = parseUrl(url)
        val isPlayBack = uri?.scheme == "ftnvegascz" && uri.host == "play"
        val isPdf: Boolean = url?.endsWith(".pdf", ignoreCase = true) == true
        // Prefix match against every remembered back URL, so a page navigating back to where the
        // flow started is closed instead of loaded.
        val isRedirectingToBrowser = backUrls.any {
            it.isNotEmpty() && url.startsWithUrl(it)
        }
        val isPartAddressOfUrlInBackList =
            excludedUrls.any { it.isNotEmpty() && it == url?.stripPathSuffix() }
        val scanCard: Boolean = url.equals("nuveicashier://scanCard")
        val scanQR: Boolean = url.equals("nuveicashier://scanQR")
        val logoutall: Boolean = url?.contains("ftnvegascz://logoutall") == true
        val isSMS: Boolean = url?.contains("sms:") == true
        val identityUpload: Boolean = url?.contains("native-navigation=sylano") == true
        val jumio = uri.hasNavigationParam("native-navigation", "jumio")
        val ssbtDeposit = uri.hasNavigationParam("native-navigation", "ssbtDeposit")
        val deposit = uri.hasNavigationParam("native-navigation", "deposit")
        val pendingWithdraw = uri.hasNavigationParam("native-navigation", "pendingwithdraw")
        val quickDeposit =  uri.hasNavigationParam("native-navigation", "quickdeposit")
        val gameCode = uri.hasNavigationParam("gamecode", "[gamecode]")
        val playInternalGame = uri.hasNavigationParam("ftnvegas", startUrl.orEmpty())
        val closePage = uri.hasNavigationParam("closepage", "1")
        val fullScreenCashier = uri.hasNavigationParam("externalCashierProduct", "MiniCashierDeposit")
        when {
            scanQR || scanCard ->
                return handleCashier(uri)
            logoutall -> {
                // Logout runs on a new main-thread coroutine that is not awaited. onRetry and the
                // return happen immediately.
                CoroutineScope(Dispatchers.Main).launch {
                    paymentRepository.doAfterLogout()
                }
                webViewListener?.onRetry()
                return true
            }

            jumio -> {
                // Must be stored before openJumio, whose callback appends it to the response URL.
                paymentOptionId = uri?.getQueryParameter("userPaymentOptionId")

                return openJumio(view)
            }
            ssbtDeposit -> {
                webViewListener?.onRetry()
                Navigator.navigate(
                    MainNavigationEvent.Navigate(
                        ViewIds.ssbtDeposit, null)
                )
                return true
            }
            // Returns whatever loadUrlWithDefaults returns. The callback records any back_url of
            // the resulting URL.
            deposit ->
                return loadUrlWithDefaults(
                    responseRepository,
                    lifecycleOwner,
                    view,
                    "vegas_deposit",
                    webViewListener
                ) { rememberUrl(it) }
            pendingWithdraw -> return loadUrlWithDefaults(
                responseRepository,
                lifecycleOwner,
                view,
                "vegas_withdraw",
                webViewListener
            ) { rememberUrl(it) }

            // The resulting URL is rewritten against startUrl and opened through loadNewTab rather
            // than in this WebView.
            fullScreenCashier || quickDeposit -> return loadUrlWithDefaults(
                responseRepository,
                lifecycleOwner,
                view,
                "vegas_quickdeposit",
                webViewListener,
                false
            ) { responseData ->
                rewriteUrl(responseData)
                    ?.let { loadNewTab.invoke(it) }
            }

            gameCode -> {
                // rewriteUrl only yields null for a null URL, in which case the WebView is left to
                // handle the navigation.
                val finalUrl = rewriteUrl(url) ?: return false
                loadUrl(finalUrl,false)
                return true
            }

            isPlayBack || playInternalGame -> {

                var gameUrl = startUrl.orEmpty()

                if (isPlayBack) gameUrl = uri?.pathSegments?.lastOrNull().orEmpty()

                return loadGameUrl(responseRepository, lifecycleOwner, view, gameUrl, webViewListener) { responseData ->
                   responseData?.let { finalUrl ->
                        if (launchMode == "PLAYGAME") {
                            pendingClearHistory = true
                            rememberUrl(finalUrl)
                            loadUrl(finalUrl, false)
                        } else if (launchMode == "QUICK_DEPOSIT") {
                            loadUrl(finalUrl, true)
                        } else {
                            Navigator.navigateToPlayActivity(
                                context,
                                finalUrl,
                                gameUrl
                            )
                        }
                    }
                }
            }

            identityUpload -> {
                // The callback forwards the fetched result to the listener. The WebView itself
                // never loads this URL.
                responseRepository.fetchIdCard { responseData ->
                    webViewListener?.onDocumentUploaded(responseData)
                }
                return true
            }

            isPdf -> {
                openPdf(url)
                return true
            }

            // Steps back in history if possible. Otherwise the listener's onRetry is called, as
            // for a closed page.
            isPartAddressOfUrlInBackList -> {
                if (view != null) {
                    if (view.canGoBack()) {
                        view.goBack()
                        return true
                    }
                }
                webViewListener?.onRetry()
                return true
            }

            isRedirectingToBrowser || closePage-> {
                webViewListener?.onRetry()
                return true
            }

            isSMS -> {
                startSMSActivity(url)
                return true
            }
            else -> {
                // Unmatched URLs still feed backUrls, so a later navigation to their back_url is
                // caught by isRedirectingToBrowser.
                rememberUrl(url)
                return false
            }
        }
    }


    /**
     * The base implementation forwards to the String overload above, so the full dispatch runs
     * first (logging the URL a second time). handleCashier is only consulted when that dispatch
     * returns false.
     */
    override fun shouldOverrideUrlLoading(web_view: WebView, web_resource_req: WebResourceRequest): Boolean{
        logger.log(LogCategory.REDIRECT.label,web_resource_req.url.toString())
        val uri = Uri.parse(web_resource_req.url.toString())
        return super<WebViewClient>.shouldOverrideUrlLoading(web_view, web_resource_req) || handleCashier(uri)
    }

}
