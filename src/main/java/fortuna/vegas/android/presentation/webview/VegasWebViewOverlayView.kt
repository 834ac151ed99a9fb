package fortuna.vegas.android.presentation.webview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.webkit.WebView
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding.ProfileHeaderBinding
import app.navigation.DefaultValues
import app.loginstate.decodeText
import app.loginstate.dpToPxRounded
import fortuna.vegas.android.presentation.games.PlayGameActivity
import fortuna.vegas.android.utils.loadImageWithWidth
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import app.payment.PaymentViewModel

/**
 * A custom view that displays an overlay with navigation buttons
 */
class VegasWebViewOverlayView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle), KoinComponent {

    // ViewModel injected lazily through Koin
    private val viewModel: PaymentViewModel by inject()

    // View binding
    private val binding: ProfileHeaderBinding

    /**
     * Visibility starts in the deposit-flow state and may be changed later by createWebView for
     * quick deposit.
     */
    init {
        // Inflate the layout
        binding = ProfileHeaderBinding.inflate(LayoutInflater.from(context), this, true)
        
        // Setup home icon
        binding.home.loadImageWithWidth(
            null,
            DefaultValues.homeIcon,
            false,
            dpToPxRounded(24)
        )
        
        // Setup text
        binding.quickDeposit.setText("navigation.quick.deposit".decodeText())

        
        // Setup click listeners
        setupClickListeners()
        
        // Set initial visibility state
        updateButtonVisibility(true)
    }

    /**
     * GONE rather than INVISIBLE, so the navigation bar takes no layout space when hidden.
     */
    fun setTopNavigationVisible(visible: Boolean) {
        binding.topNavigation.visibility = if (visible) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    fun createWebView(activity: PlayGameActivity, listener: PlayGameActivity, accountType: String, deposit: String?, gameCode: String, loadUrl: (String?, Boolean) -> Unit): VegasWebView {
        // Create a new WebView instance
        val webView = VegasWebView(context, null)

        // Load the page
        webView.loadPage(activity, listener, accountType, deposit, gameCode, loadUrl = loadUrl)
        
        // For quick deposit only the back button is shown
        if (accountType == "QUICK_DEPOSIT") {
            // This runs only after loadPage has been called. Other account types keep whatever
            // visibility the buttons already have, which is not reset to true here.
            updateButtonVisibility(false)
        }
        
        
        // Return the created WebView
        return webView
    }

    /**
     * Updates the visibility state of the navigation buttons
     * @param isDepositFlow true shows the Home and Quick Deposit buttons, false shows only the Back button
     */
    fun updateButtonVisibility(isDepositFlow: Boolean) {
        // The back button is always the opposite of home and quick deposit, so exactly one mode
        // shows at a time.
        binding.home.visibility = if (isDepositFlow) View.VISIBLE else View.GONE
        binding.backButton.visibility = if (isDepositFlow) View.GONE else View.VISIBLE
        binding.quickDeposit.visibility = if (isDepositFlow) View.VISIBLE else View.GONE

    }

    /**
     * Sets up click listeners for navigation buttons
     */
    private fun setupClickListeners() {
        // Home button click
        binding.home.setOnClickListener {
            // Send dismiss action
            viewModel.sendDismiss()
        }
        
        // Back button click
        binding.backButton.setOnClickListener {
            // Send reload documents event
            viewModel.sendReloadDocuments()
        }
        
        // Quick deposit button click
        binding.quickDeposit.setOnClickListener {
            // Send quick deposit action
            viewModel.createDeposit("vegas_quickdeposit")
        }
    }

}
