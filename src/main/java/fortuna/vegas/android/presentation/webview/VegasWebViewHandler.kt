/*
 * Handles web view work for a game screen. It loads URLs that arrive as LiveData from a
 * ResponseRepository, returns picked files to a page's upload callback, opens a PDF viewer and
 * offers activity results to the cashier helper. Each interface method has a default body that
 * forwards to Defaults and passes the handler itself, so an implementer that overrides
 * shouldOverrideUrlLoading or handleFileChooserResult changes what the other defaults do. URL
 * requests are one-shot: the observer is attached only when both a lifecycle owner and a web view
 * are given, and it is removed after the first non-null result. File picking is a round trip on
 * request code 10000, started by openImageChooser and finished by dispatchActivityResult.
 */
package fortuna.vegas.android.presentation.webview

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.webkit.ValueCallback
import android.webkit.WebView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.nuvei.cashier.CashierHelper
import com.rajat.pdfviewer.PdfViewerActivity
import com.rajat.pdfviewer.util.saveTo
import app.result.Result
import app.loginstate.extractNameFromPath
import app.analytics.CrashReporter
import app.payment.DocumentUploadListener
import app.payment.ResponseRepository

/**
 * Interface that handles WebView operations for the VegasWebView
 */
interface VegasWebViewHandler {

    /**
     * By default this loads the URL itself through loadUrlInView and returns true, so
     * onMadeUrlResult never makes its own loadUrl call unless an implementer overrides this to
     * return false.
     */
    fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean = Defaults.loadUrlInView(this, view, url)
    
    /**
     * Loads a URL from ViewModel and into the WebView
     * Set loadIntoView to false if you just want to return the URL without loading it
     */
    fun loadUrlWithDefaults(
        viewModel: ResponseRepository,
        owner: LifecycleOwner?,
        webView: WebView?,
        type: String,
        listener: DocumentUploadListener?,
        loadIntoView: Boolean = true,
        onSuccess: (String?) -> Unit
    ): Boolean = Defaults.observeMadeUrl(this, viewModel, owner, webView, type, listener, loadIntoView, onSuccess)
    
    /**
     * Delivers file chooser results to the WebView's pending upload callback
     */
    fun handleFileChooserResult(
        webView: VegasWebView?,
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) = Defaults.deliverFileChooserResult(this, webView, requestCode, resultCode, data)

    /**
     * Offers an activity result to the cashier helper, falling back to [onHandleActivityResult],
     * and hands file chooser results to [webView]'s pending upload callback.
     */
    fun handleActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
        webView: VegasWebView?,
        onHandleActivityResult: () -> Unit
    ) = Defaults.dispatchActivityResult(this, requestCode, resultCode, data, webView, onHandleActivityResult)

    /** True when this URI's query parameter [param] equals [value]. */
    fun Uri?.hasNavigationParam(param: String, value: String): Boolean =
        Defaults.hasQueryParameter(this@VegasWebViewHandler, this, param, value)

    /** Fetches the game's URL and hands it, with its game code filled in, to [onSuccess]. */
    fun loadGameUrl(
        viewModel: ResponseRepository,
        owner: LifecycleOwner?,
        webView: WebView?,
        gameCode: String,
        listener: DocumentUploadListener?,
        onSuccess: (String?) -> Unit
    ): Boolean = Defaults.loadGameUrl(this, viewModel, owner, webView, gameCode, listener, onSuccess)

    /** Loads [url] into [view]. */
    fun openUrl(view: WebView?, url: String?): Boolean = Defaults.loadUrlInView(this, view, url)

    /** Opens the PDF at [url] in the PDF viewer. */
    fun openUrl(context: Context, url: String?) = Defaults.openPdfViewer(this, context, url)

    /**
     * Returns false when activity is null, without making the cashier call.
     */
    fun handleUri(activity: Activity?, uri: Uri?): Boolean = Defaults.handleCashierUri(this, activity, uri)

    /**
     * The request code 10000 used here is the one dispatchActivityResult and
     * deliverFileChooserResult check for.
     */
    fun openFileChooser(activity: Activity?, callback: ValueCallback<Array<Uri>>?) =
        Defaults.openImageChooser(this, activity, callback)

    /**
     * Holds the bodies of the interface defaults; each function takes the handler so it can call
     * back into members that may be overridden.
     */
    object Defaults {

        fun hasQueryParameter(
            handler: VegasWebViewHandler,
            uri: Uri?,
            param: String,
            value: String
        ): Boolean {
            // A null URI never matches, even when value is empty.
            if (uri == null) return false

            try {
                if (uri.isHierarchical) {
                    val paramValue = uri.getQueryParameter(param)
                    return paramValue == value
                }
            } catch (ex: Exception) {
                // Any exception from parsing is logged with the URI, parameter and value, and the
                // method then reports no match.
                FirebaseCrashlytics.getInstance().log("URL: $uri ; PARAM: $param ; VALUE: $value")
            }

            return false
        }
        
        fun observeMadeUrl(
            handler: VegasWebViewHandler,
            viewModel: ResponseRepository,
            owner: LifecycleOwner?,
            webView: WebView?,
            type: String,
            listener: DocumentUploadListener?,
            loadIntoView: Boolean,
            onSuccess: (String?) -> Unit
        ): Boolean {
            // LiveData delivering the made URL
            val mediator = viewModel.requestUrl(type)
            
            // If owner or webView is null, the URL is still requested, but nobody observes it, so
            // neither onSuccess nor onRetry runs.
            owner?.let { lifecycleOwner ->
                webView?.let { view ->
                    mediator.observe(lifecycleOwner) { result ->
                        onMadeUrlResult(loadIntoView, handler, view, onSuccess, listener, mediator, lifecycleOwner, result)
                    }
                }
            }
            
            // Returns true whether or not an observer was attached.
            return true
        }

        private fun onMadeUrlResult(
            loadIntoView: Boolean,
            handler: VegasWebViewHandler,
            view: WebView?,
            onSuccess: (String?) -> Unit,
            listener: DocumentUploadListener?,
            mediator: LiveData<Result<String?>>,
            lifecycleOwner: LifecycleOwner,
            result: Result<String?>?
        ) {
            // A null result is ignored and leaves the observer in place; only a non-null result
            // ends the observation.
            result?.let { event ->
                when (event) {
                    is Result.Success -> {
                        // Load URL into WebView if requested only
                        // The made URL goes through shouldOverrideUrlLoading, so it follows the
                        // same routing as page navigation: a URL the router leaves to the web view
                        // is loaded by it.
                        if (loadIntoView && !handler.shouldOverrideUrlLoading(view, event.value)) {
                            // Skipped when loadIntoView is false. onSuccess still receives the
                            // URL, so a caller can use it without loading it.
                            event.value?.let { view?.loadUrl(it) }
                        }
                        onSuccess(event.value)
                    }

                    else -> {
                        // Any result other than Success asks the listener to retry, and onSuccess
                        // is not called.
                        listener?.onRetry()
                    }
                }

                // Removes every observer this owner has on the LiveData, which makes the request
                // deliver at most one non-null result.
                mediator.removeObservers(lifecycleOwner)
            }
        }

        fun loadGameUrl(
            handler: VegasWebViewHandler,
            viewModel: ResponseRepository,
            owner: LifecycleOwner?,
            webView: WebView?,
            gameCode: String,
            listener: DocumentUploadListener?,
            onSuccess: (String?) -> Unit
        ): Boolean {
            // webView is only required to be non-null here; the fetched URL is handed to onSuccess
            // and is never loaded into it.
            val mediator = viewModel.fetchUrlType(gameCode)
            
            owner?.let { lifecycleOwner ->
                webView?.let { webView ->
                    mediator.observe(lifecycleOwner) { result ->
                        when (result) {
                            // Returns without removing the observer, so a later non-null value is
                            // still handled.
                            null -> return@observe
                            is Result.Success -> {
                                val replacedUrl = result.value?.replace("[gamecode]", gameCode, true)
                                onSuccess(replacedUrl)
                            }
                            else -> {
                                listener?.onRetry()
                            }
                        }
                        mediator.removeObservers(lifecycleOwner)
                    }
                }
            }
            return true
        }

        fun handleCashierUri(handler: VegasWebViewHandler, activity: Activity?, uri: Uri?): Boolean {
            // Comparing with true turns both a null activity and a non-true call result into
            // false.
            return activity?.let { CashierHelper.w(uri, it) } == true
        }

        // Always returns true, and loads nothing unless both url and view are non-null.
        fun loadUrlInView(handler: VegasWebViewHandler, view: WebView?, url: String?): Boolean {
            url?.let {
                view?.let { webView ->
                    webView.loadUrl(it)
                }
            }
            return true
        }

        fun dispatchActivityResult(
            handler: VegasWebViewHandler,
            requestCode: Int,
            resultCode: Int,
            data: Intent?,
            view: VegasWebView?,
            onHandleActivityResult: () -> Unit
        ) {
            // The fallback runs only when the cashier call returns false. The file chooser check
            // below does not depend on it, so both can run for one result.
            if (!CashierHelper.v(requestCode, resultCode, data)) {
                onHandleActivityResult.invoke()
            }
            
            // 10000 is the file chooser request code
            if (requestCode == 10000) {
                // Goes through the handler, so an overridden handleFileChooserResult receives the
                // result.
                handler.handleFileChooserResult(view, requestCode, resultCode, data)
            }
        }

        fun deliverFileChooserResult(
            handler: VegasWebViewHandler,
            view: VegasWebView?,
            requestCode: Int,
            resultCode: Int,
            data: Intent?
        ) {
            // With a foreign request code, any pending callback gets null so the page's file input
            // is not left waiting.
            if (requestCode != 10000 || view?.uploadMessage == null) {
                view?.uploadMessage?.onReceiveValue(null)
                return
            }

            // A cancelled pick or missing data delivers an empty array rather than null.
            var results: Array<Uri> = emptyArray()
            if (resultCode == Activity.RESULT_OK && data != null) {
                val clipData = data.clipData
                // For example, three clip items give three URIs, but if the intent also has a data
                // string, only that one URI is delivered.
                if (clipData != null) {
                    // Handle multiple files
                    results = Array(clipData.itemCount) { index ->
                        clipData.getItemAt(index).uri
                    }
                }
                // A data string replaces the clip data results
                data.dataString?.let { dataString ->
                    results = arrayOf(Uri.parse(dataString))
                }
            }

            view.uploadMessage?.onReceiveValue(results)
            // Cleared after answering, so a later result cannot call the same callback twice.
            view.uploadMessage = null
        }

        fun openImageChooser(
            handler: VegasWebViewHandler,
            activity: Activity?,
            callback: ValueCallback<Array<Uri>>?
        ) {
            // With a null activity nothing starts and callback is never answered.
            activity?.let { safeActivity ->
                val i = Intent(Intent.ACTION_GET_CONTENT)
                i.addCategory(Intent.CATEGORY_OPENABLE)
                i.type = "image/*"
                try {
                    // On success, callback is not used here. The picked files come back as an
                    // activity result with code 10000 and reach the view's uploadMessage.
                    safeActivity.startActivityForResult(Intent.createChooser(i, "Image Chooser"), 10000)

                } catch (_: Exception) {
                    // If the chooser cannot start, the failure is reported and the page's callback
                    // gets null so its file input is released.
                    CrashReporter.recordActivityStartFailure("Vegas openImageChooserActivity", "${i.action}")
                    callback?.onReceiveValue(null)
                }
            }
        }

        fun openPdfViewer(
            handler: VegasWebViewHandler,
            context: Context,
            path: String?
        ) {
            // The displayed name comes from extractNameFromPath and is null when path is null.
            // ASK_EVERYTIME is passed as the save option.
            context.startActivity(
                PdfViewerActivity.launchPdfFromPath(
                    context,
                    path,
                    path?.extractNameFromPath(),
                    saveTo.ASK_EVERYTIME,
                    false
                )
            )
        }
    }
}
