/*
 * Shows a web page in a WebView, taking its address from the "url" fragment argument, with no
 * bottom bar, no back button and a translated header title. onCreateView inflates the binding.
 * onViewCreated then sets up the WebView settings, loads the URL, records its back_url query
 * parameter and installs a client that answers SSL errors with a localized dialog. The binding
 * exists only from onCreateView until onDestroy, and requireBinding throws outside that span.
 */
package fortuna.vegas.android.presentation.rgl

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.DialogInterface
import android.net.Uri
import android.net.http.SslError
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.SslErrorHandler
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import base.BaseFragment
import app.ui.binding.WebViewBinding5 as WebViewBinding
import app.localization.TranslationStore
import app.toolbar.ToolbarConfig

class RGLFragment : BaseFragment() {

    private var binding: WebViewBinding? = null
    private var backUrl: String = ""
    private val requireBinding get() = binding!!

    companion object

    private fun parseBackUrl(url: String?) {
        url ?: return
        val uri = Uri.parse(url)
        backUrl = uri.getQueryParameter("back_url") ?: ""
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = WebViewBinding.inflate(inflater, container, false)
        return requireBinding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        binding = null
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val webView = requireBinding.webView
        // Uses a wide viewport and allows pinch zoom, but shows no on-screen zoom buttons, and
        // LOAD_NO_CACHE makes every load come from the network.
        with(webView.settings) {
            javaScriptEnabled = true
            domStorageEnabled = true
            loadWithOverviewMode = false
            useWideViewPort = true
            setSupportZoom(true)
            builtInZoomControls = false
            cacheMode = WebSettings.LOAD_NO_CACHE
        }
        webView.setPadding(0, 0, 0, 0)
        // The initial scale is a percentage, so 1 asks for the smallest zoom the WebView will
        // allow.
        webView.setInitialScale(1)

        // Loading and back_url parsing happen only when the argument is present.
        arguments?.getString("url")?.let {
            requireBinding.webView.loadUrl(it)
            parseBackUrl(it)
        }

        requireBinding.webView.setLayerType(View.LAYER_TYPE_HARDWARE, null)

        requireBinding.webView.webViewClient = object : WebViewClient() {
            private fun proceedSslError(handler: SslErrorHandler?, dialog: DialogInterface, which: Int) {
                handler?.cancel()
                dialog.cancel()
            }

            private fun cancelSslError(handler: SslErrorHandler?, dialog: DialogInterface, which: Int) {
                handler?.cancel()
                dialog.cancel()
            }

            @SuppressLint("WebViewClientOnReceivedSslError")
            override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
                val builder = AlertDialog.Builder(context)
                val localization = TranslationStore.instance
                val message = localization.translate("ssl.error")
                val ok = localization.translate("ssl.continue")
                val cancel = localization.translate("ssl.cancel")
                with(builder) {
                    setMessage(message)
                    setPositiveButton(ok) { dialog, which -> proceedSslError(handler, dialog, which) }
                    setNegativeButton(cancel) { dialog, which -> cancelSslError(handler, dialog, which) }
                }
                val dialog = builder.create()
                dialog.show()
            }
        }
    }

    /**
     * This screen hides the bottom bar and the back button, and its header shows only the
     * translated rgl.title.
     */
    override fun showsBottomBar(): Boolean {
        return false
    }

    override fun showsBackButton(): Boolean {
        return false
    }

    override fun getToolbarConfig(): ToolbarConfig? = ToolbarConfig.ScreenHeaderBuilder(
        title = TranslationStore.instance.translate("rgl.title")
    )
}
