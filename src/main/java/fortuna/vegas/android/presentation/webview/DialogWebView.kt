/*
 * Shows the URL passed in the fragment arguments inside a bottom sheet that fills the screen
 * height and cannot be dragged. onCreateDialog gives the window a transparent background and a
 * light status bar, and on each show it expands the sheet and turns off dragging. onStart
 * stretches the sheet's container to full height. After onCreateView inflates the binding,
 * onViewCreated reads "accountType" before setupViews, because setupViews checks it, and then
 * calls loadUri. Every use of the nullable binding is a safe call, so it does nothing before the
 * view is inflated.
 */
package fortuna.vegas.android.presentation.webview

import android.app.Dialog
import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsetsController
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import app.ui.binding.WebViewBinding5 as WebViewBinding
import fortuna.vegas.android.utils.setupWebView
import app.loginstate.decodeText
import app.navigation.ColorRes
import app.navigation.ThemeIds

class DialogWebView : BottomSheetDialogFragment() {

    /**
     * Set in onCreateView and null before that, so calls made through it earlier are skipped.
     */
    private var binding: WebViewBinding? = null
    private var accountType: String? = null

    // Closes the sheet when there is no URI to show or no web view to show it in.
    private fun loadUri() {
        arguments?.getString("Uri")?.let { uri ->
            binding?.webView?.setupWebView()?.isNestedScrollingEnabled = false
            binding?.webView?.loadUrl(uri) ?: run { dismiss() }
        } ?: dismiss()
    }

    /**
     * Runs on every show; expanding and disabling drag keeps the sheet fully open, so a downward
     * swipe neither collapses nor hides it.
     */
    private fun onDialogShow(dialog: BottomSheetDialog, di: DialogInterface) {
        dialog.behavior.apply {
            this.state = BottomSheetBehavior.STATE_EXPANDED
            isDraggable = false
        }
    }

    private fun setupViews() {
        binding?.imageView?.setOnClickListener {
            onCloseClick(it)
        }

        // The message text is replaced only for this exact account type; any other value, or null,
        // keeps the layout's own text.
        if (accountType == "vegas_panic_rvo") {
            binding?.messageView?.text = "panic.web.view.title".decodeText()
        }
    }

    private fun onCloseClick(view: View) {
        this.dismiss()
    }

    override fun onCreateDialog(bundle: Bundle?): Dialog {
        with(super.onCreateDialog(bundle)) {
            // Smart-casts the receiver so onDialogShow can take it as a BottomSheetDialog; the
            // cast throws if the base class returns another Dialog type.
            this@with as BottomSheetDialog

            setOnShowListener {
                onDialogShow(this, it)
            }

            this.window?.setBackgroundDrawableResource(ColorRes.transparent)
            // On API 30 and above, the mask argument limits the change to the light-status-bar
            // flag; the older path assigns systemUiVisibility, which replaces any other visibility
            // flags on the decor view.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                window?.decorView?.windowInsetsController?.setSystemBarsAppearance(
                    WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS,
                    WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
                )
            } else {
                window?.decorView?.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            }

            return this
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Style 0 is STYLE_NORMAL; it runs here in onCreate, before onCreateDialog builds the
        // dialog that uses the theme.
        setStyle(0, ThemeIds.bottomSheet)
        val d = dialog

        when (d) {
            null -> {}
            else -> {
                (d as BottomSheetDialog).behavior.state = BottomSheetBehavior.STATE_EXPANDED
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = WebViewBinding.inflate(inflater, container, false)
        return binding?.root
    }

    /**
     * Setting the parent's height to MATCH_PARENT lets the expanded sheet cover the full height;
     * requireView throws if no view exists.
     */
    override fun onStart() {
        super.onStart()
        (requireView().parent as? ViewGroup)?.layoutParams?.height = ViewGroup.LayoutParams.MATCH_PARENT
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        accountType = arguments?.getString("accountType")
        setupViews()
        loadUri()
    }
}
