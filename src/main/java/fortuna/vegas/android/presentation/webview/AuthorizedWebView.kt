/*
 * Hosts a web page chosen by the fragment's arguments. onViewCreated reads accountType, Uri and
 * AccountLib, loads the page, and for the chat type refreshes the unread chat count. The fragment
 * acts as the page's document-upload listener, handing each upload response to DocumentUploader.
 * It also routes camera permission results and activity results back into the web view. Toolbar
 * settings come lazily from the same AccountLib and Title arguments, while the base toolbar and
 * bottom bar stay hidden. Stopping the fragment releases the injected resource manager, and
 * destroying it calls CashierHelper.t and logs the close.
 */
package fortuna.vegas.android.presentation.webview

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.config.UserProfile
import app.chat.ChatViewModel
import app.callback2.ResourceManager
import app.camera.webview.DocumentUploader
import app.config3.LogCategory
import app.payment.DocumentUploadListener
import app.toolbar.ToolbarConfig
import app.ui.binding.WebViewBinding4
import analytics.LogSink
import app.recent.BaseFragment
import com.nuvei.cashier.CashierHelper
import fortuna.vegas.android.data.model.retrofit.response.DocumentUploadResponse
import fortuna.vegas.android.presentation.main.Navigator
import app.permission.PermissionChecker
import org.koin.android.ext.android.inject

open class AuthorizedWebView : BaseFragment(), DocumentUploadListener {

    /**
     * These three fields are filled from arguments in onViewCreated, so they are null or false
     * until then, and loadUrl relies on that order.
     */
    private var accountType: String? = null
    private var uri: String? = null
    private var isAccountLib: Boolean = false
    private var binding:  WebViewBinding4 ? = null
    private val logger: LogSink by inject()
    private val sessionManager: ResourceManager by inject()
    /**
     * Lazy, so the arguments are read on first use. AccountLib true gives an account config titled
     * by the Title argument. Anything else, including missing arguments, gives the default config.
     */
    private val toolbarSettings: ToolbarConfig by lazy {
        if (arguments?.getBoolean("AccountLib") == true)
            ToolbarConfig.AccountConfig(
                title = arguments?.getString("Title"),
            )
        else ToolbarConfig.DefaultConfig(null)
    }

    private val chatManager: ChatViewModel by inject()
    private val cashierManager: UserProfile by inject()

    companion object

    /**
     * True only for the exact accountType "vegas_chat". A null type counts as false.
     */
    private val isChatOpen get() = accountType == "vegas_chat"

    override val shouldShowToolbar: Boolean get() = false

    override val shouldShowBottomBar: Boolean get() = false

    /**
     * A retry leaves the screen instead of reloading the page.
     */
    override fun onRetry() {
        Navigator.navigateBack()
    }

    /**
     * Returns quietly when there is no activity or no binding, which is the case before
     * onCreateView. For the "vegas_deposit" type, the web view and activity are also passed to
     * CashierHelper.r once the page load has been started.
     */
    fun loadUrl() {
        val ctx = activity ?: return
        val webView = binding?.webView ?: return
        webView.loadPage(
            activity = ctx,
            listener = this,
            type = accountType,
            url = uri,
        )
        if (accountType == "vegas_deposit") {
            CashierHelper.r(webView, ctx)
        }
    }

    override fun getWebViewSettings() =
        toolbarSettings

    /**
     * The response's session id is used as the token, and the injected profile's account type code
     * as the user type. requireActivity throws if the fragment is detached.
     */
    override fun onDocumentUploaded(documentUploadResponse: DocumentUploadResponse) {
        DocumentUploader.upload(
            activity = requireActivity(),
            token = documentUploadResponse.sessionId,
            reference = documentUploadResponse.reference,
            userType = cashierManager.accountTypeCode,
            requestCode = 100
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState:Bundle?
    ): View? {
        // Not attached to the container here, because the fragment framework adds the returned
        // root itself.
        binding = WebViewBinding4.inflate(inflater, container, false)
        return binding?.root
    }

    /**
     * Calls CashierHelper.t, clears the binding, and logs the CLOSE_WEBVIEW label with an empty
     * message.
     */
    override fun onDestroy() {
        super.onDestroy()
        CashierHelper.t()
        binding = null
        logger.log(LogCategory.CLOSE_WEBVIEW.label, "")
        binding?.webView?.clearCache(true)
        binding?.webView?.clearHistory()
        binding?.webView?.onPause()
        binding?.webView?.removeAllViews()
        binding?.webView?.destroyDrawingCache()
        binding?.webView?.pauseTimers()
        binding?.webView?.destroy()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Both checks must hold: CAMERA must be granted and the request code must match. Only then
        // is the web view's client asked to open Jumio.
        if (PermissionChecker.isPermissionGranted(permissions, grantResults, Manifest.permission.CAMERA)
            && requestCode == 124002
        ) {
            binding?.webView?.vegasWebViewClient?.openJumio(binding?.webView)
        }
    }

    override fun onStop() {
        super.onStop()
        // This runs on every stop, so the release also happens when the screen is only
        // backgrounded.
        sessionManager.release()
    }

    /**
     * The arguments are read before loadUrl because it needs accountType and uri. A missing
     * AccountLib defaults to false.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        accountType = arguments?.getString("accountType")
        uri = arguments?.getString("Uri")
        isAccountLib = arguments?.getBoolean("AccountLib") ?: false
        loadUrl()
        openChat()
    }

    private fun openChat() {
        if (isChatOpen)
            chatManager.refreshUnreadCount()
    }

    /**
     * The web view's handler sees the result first, and the trailing lambda is the path to the
     * base handling. If the binding or its web view is null, nothing runs, not even the base call.
     */
    override fun onActivityResultReceived(requestCode: Int, resultCode: Int, data: Intent?) {
        binding?.webView?.handleActivityResult(
            requestCode = requestCode,
            resultCode = resultCode,
            data = data,
            webView = binding?.webView,
        ) {
            super.onActivityResultReceived(requestCode, resultCode, data)
        }
    }
}
