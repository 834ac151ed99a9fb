/*
 * Routes the embedded page's browser requests back to its host through the constructor lambdas.
 * Popup windows are loaded in the parent WebView, and PDF downloads go to openPdf. File picks go
 * to uploadMessage and then openImageChooser, camera requests are granted only once the permission
 * is held, and console output goes to the injected LogSink.
 */
package app.payment

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Message
import android.webkit.ConsoleMessage
import android.webkit.PermissionRequest
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import app.config3.LogCategory
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import analytics.LogSink

class VegasWebChromeClient(
    private val context: Context?,
    private val listener: DocumentUploadListener?,
    private val openPdf: (url: String) -> Unit,
    private val uploadMessage: (ValueCallback<Array<Uri>>?) -> Unit,
    private val openImageChooser: (ValueCallback<Array<Uri>>?) -> Unit,
    private val stopLoading: () -> Unit
) : WebChromeClient(), KoinComponent {
    private val logger: LogSink by inject()

    /**
     * A new window is not shown: the transport gets a helper WebView that routes the requested URL
     * back into this same WebView.
     */
    override fun onCreateWindow(view: WebView?, isDialog: Boolean, isUserGesture: Boolean, resultMsg: Message?): Boolean {
        // This listener is set on the parent view, so later downloads there with a PDF MIME type
        // open through openPdf, and other MIME types are ignored.
        view?.setDownloadListener { url, userAgent, contentDisposition, mimetype, contentLength ->
            when (mimetype) {
                "application/pdf" -> {
                    openPdf(url)
                }
            }
        }
        // If the message or its obj is null, no helper WebView is attached, but an existing
        // message is still sent.
        val href = resultMsg?.obj as WebView.WebViewTransport?
        href?.webView = view?.let { parent ->
            WebView(parent.context).apply {
                webViewClient = object : WebViewClient() {
                    override fun shouldOverrideUrlLoading(popup: WebView?, request: WebResourceRequest?): Boolean {
                        request?.url?.let { parent.loadUrl(it.toString()) }
                        // Returning true stops the helper from loading the URL itself, so only the
                        // parent shows it.
                        return true
                    }
                }
            }
        }
        // Sending the message hands the transport's WebView back to the page, and returning true
        // reports that a window was created.
        resultMsg?.sendToTarget()
        return true
    }

    override fun onPermissionRequest(request: PermissionRequest) {
        context?.let { requestContext ->
            when (requestContext) {
                is Fragment -> {
                    if (ContextCompat.checkSelfPermission(requestContext.requireContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                        request.grant(request.resources)
                    } else {
                        requestContext.requestPermissions(
                            arrayOf(Manifest.permission.CAMERA),
                            124001
                        )
                        stopLoading()
                    }
                }
                is Activity -> {
                    // When CAMERA is already held, every resource the page asked for is granted,
                    // not only the camera.
                    if (ContextCompat.checkSelfPermission(requestContext, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                        request.grant(request.resources)
                    } else {
                        // Otherwise the system prompt is started, the page request is left
                        // unanswered here, and stopLoading is called.
                        requestContext.requestPermissions(
                            arrayOf(Manifest.permission.CAMERA),
                            124001
                        )
                        stopLoading()
                    }
                }
            }
        }
    }

    override fun onShowFileChooser(
        webView: WebView?,
        filePathCallback: ValueCallback<Array<Uri>>?,
        fileChooserParams: FileChooserParams?
    ): Boolean {
        // The same callback goes to uploadMessage and then to openImageChooser, and returning true
        // tells WebView the app will deliver the chosen URIs through it.
        uploadMessage(filePathCallback)
        openImageChooser(filePathCallback)
        return true
    }

    override fun onConsoleMessage(consoleMessage: ConsoleMessage): Boolean {
        // Returning true marks the message as handled after it is logged under the JAVA category.
        logger.log(
            LogCategory.JAVA.label,
            consoleMessage.message()
        )

        return true
    }
}
