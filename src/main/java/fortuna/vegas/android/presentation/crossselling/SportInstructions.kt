/*
 * Shows a sport instructions screen on MaterialActionCardBinding. onCreateView inflates the
 * binding; onViewCreated then wires the action button and fills five views with translated texts,
 * parsing the detail text as HTML. The binding is cleared in onDestroy and the bind methods use
 * !!, so they must run between those two callbacks. The toolbar uses DefaultConfig titled with the
 * translated instructions.title, and the dynamic button and account item are hidden.
 */
package fortuna.vegas.android.presentation.crossselling

import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.config.UserProfile
import app.loginstate.decodeText
import app.localization.TranslationStore
import app.toolbar.ToolbarConfig
import app.ui.binding.MaterialActionCardBinding
import market.MarketConfig
import fortuna.vegas.android.presentation.dialogs.UpdateDialog
import fortuna.vegas.android.presentation.main.Navigator
import fortuna.vegas.android.utils.ErrorDialog
import base.BaseFragment
import org.koin.android.ext.android.inject

class SportInstructions : BaseFragment() {

    private val settingsService: MarketConfig by inject()

    private var binding: MaterialActionCardBinding? = null

    private val viewModel: UserProfile by inject()

    private fun bindClicks() {
        binding!!.apply {
            actionButton.setOnClickListener { onPlayClicked(it) }
        }
    }

    /**
     * viewModel.isZeroLimit picks the path. True opens Google Play with viewModel.initials; false
     * shows the download dialog using viewModel.jurisdiction as its url.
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
            subtitleText.text = TranslationStore.translate("instructions.header")
            detailText.text = Html.fromHtml(TranslationStore.translate("instructions.text"))
            actionButton.text = TranslationStore.translate("instructions.button")
            footerText.text = TranslationStore.translate("instructions.versions")
            titleText.text = TranslationStore.translate("instructions.footer")
        }
    }

    /**
     * Only failure is handled here, by showing the translated update.error text. Completion and
     * dismissal do nothing, so no analytics event is tracked from this screen.
     */
    private fun showDownloadDialog(url: String) {
        UpdateDialog.show(
            decodeText("cross.sell.download.title"),
            decodeText("cross.sell.download.message"),
            false, url, false, object : UpdateDialog.UpdateListener {
            override fun onDownloadComplete() {

            }

            override fun onDismissed(cancelled: Boolean) {

            }

            override fun onUpdateFailed() {
                ErrorDialog.show(TranslationStore.translate("update.error"))
            }
        }
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = MaterialActionCardBinding.inflate(inflater, container, false)

        return binding!!.root
    }

    override fun onDestroy() {
        super.onDestroy()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        bindClicks()
        bindTexts()
    }

    override fun isDynamicButtonVisible(): Boolean = false

    override fun isAccountItemVisible(): Boolean = false

    /**
     * The title is looked up in TranslationStore on each call to toolbarConfig rather than stored.
     */
    override fun toolbarConfig(): ToolbarConfig = ToolbarConfig.DefaultConfig(
        TranslationStore.translate("instructions.title"))

}
