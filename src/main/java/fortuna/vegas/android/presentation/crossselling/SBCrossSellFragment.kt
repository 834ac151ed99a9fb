/*
 * Shows a cross-sell panel on DetailPanelBinding with translated texts, two images sourced from
 * the injected UserProfile, a close button, an instructions link and a play button. onCreateView
 * inflates the binding, and onViewCreated binds listeners, texts and images. Each bind method uses
 * !! on the binding, so it must run between onCreateView and onDestroy, which clears it.
 * labelThree stays visible here and leads to the SPORT_INSTRUCTIONS screen.
 */
package fortuna.vegas.android.presentation.crossselling

import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.config.UserProfile
import app.loginstate.decodeText
import app.loginstate.dpToPxRounded
import app.loginstate.getScreenWidth
import app.analytics.AnalyticsTracker
import app.localization.TranslationStore
import app.navigation.ViewIds
import app.toolbar.ToolbarConfig
import app.ui.binding.DetailPanelBinding
import fortuna.vegas.android.presentation.dialogs.UpdateDialog
import fortuna.vegas.android.presentation.main.MainNavigationEvent
import fortuna.vegas.android.presentation.main.Navigator
import fortuna.vegas.android.utils.ErrorDialog
import fortuna.vegas.android.utils.loadImage
import fortuna.vegas.android.utils.loadImageWithWidth
import base.BaseFragment
import org.koin.android.ext.android.inject

class SBCrossSellFragment : BaseFragment() {

    private var binding: DetailPanelBinding? = null

    private val viewModel: UserProfile by inject()

    private fun bindImages() {
        // images
        val cardPadding = getScreenWidth() - dpToPxRounded(64) * 2
        binding!!.apply {
            imageOne.loadImage(viewModel.eventId, resourceId = null)
            imageFour.loadImageWithWidth(viewModel.firstName, base64 = false, width = cardPadding)
        }
    }

    private fun bindListeners() {
        binding!!.apply {
            imageTwo.setOnClickListener { onCloseClicked(it) }
            labelThree.setOnClickListener { onInstructionsClicked(it) }
            actionButton.setOnClickListener { onPlayClicked(it) }
        }
    }

    private fun onCloseClicked(view: View) {
        Navigator.navigateBack()
    }

    private fun onInstructionsClicked(view: View) {
        // The navigation event carries only the SPORT_INSTRUCTIONS view id and a null second
        // argument.
        Navigator.navigate(MainNavigationEvent.Navigate(ViewIds.SPORT_INSTRUCTIONS, null))
    }

    /**
     * viewModel.isZeroLimit picks the path. When true, Navigator.openGooglePlay gets
     * viewModel.initials; otherwise the download dialog opens with viewModel.jurisdiction passed
     * as its url.
     */
    private fun onPlayClicked(view: View) {
        if (viewModel.isZeroLimit)
            Navigator.openGooglePlay(context, viewModel.initials)
        else {
            showDownloadDialog(viewModel.jurisdiction)
        }
    }

    private fun bindTexts() {
        binding!!.apply {
            // The header is parsed as HTML; the other three labels take translated plain text.
            labelTwo.text = Html.fromHtml(TranslationStore.translate("cross.sell.header"))
            labelOne.text = TranslationStore.translate("cross.sell.button")
            titleView.text = TranslationStore.translate("cross.sell.description")
            labelThree.text = TranslationStore.translate("cross.sell.instructions")
        }
    }

    /**
     * The listener records the sportbook_download_finished analytics event when a download
     * completes and shows the decoded update.error text on failure. Dismissal is ignored whether
     * or not it was cancelled.
     */
    private fun showDownloadDialog(url: String) {
        UpdateDialog.show(
            decodeText("cross.sell.download.title"),
            decodeText("cross.sell.download.message"),
            false, url, false, object : UpdateDialog.UpdateListener {
            override fun onDownloadComplete() {
                AnalyticsTracker.trackEvent("sportbook_download_finished")
            }

            override fun onDismissed(cancelled: Boolean) {

            }

            override fun onUpdateFailed() {
                ErrorDialog.show(decodeText("update.error"))
            }
        }
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DetailPanelBinding.inflate(inflater, container, false)

        return binding!!.root
    }

    override fun onDestroy() {
        super.onDestroy()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        bindListeners()
        bindTexts()
        bindImages()
    }

    override fun isDynamicButtonVisible(): Boolean = false

    override fun isAccountItemVisible(): Boolean = false

    override fun toolbarConfig(): ToolbarConfig = ToolbarConfig.EmptyConfig
}
