/*
 * Shows a cross-sell panel built on DetailPanelBinding. onCreateView inflates it and hides
 * labelThree; onViewCreated then wires the close and play buttons, sets translated texts and loads
 * two images whose sources come from the injected UserProfile. The binding lives from onCreateView
 * until onDestroy, and every bind method dereferences it with !!, so they must only run inside
 * that window. Close navigates back, and play opens Google Play with viewModel.nickname.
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
import app.toolbar.ToolbarConfig
import app.ui.binding.DetailPanelBinding
import fortuna.vegas.android.presentation.main.Navigator
import fortuna.vegas.android.utils.loadImage
import fortuna.vegas.android.utils.loadImageWithWidth
import base.BaseFragment
import org.koin.android.ext.android.inject

class PokerCrossSellFragment : BaseFragment() {

    private var binding: DetailPanelBinding? = null

    private val viewModel: UserProfile by inject()

    private fun bindImages() {
        // images
        val cardPadding = getScreenWidth() - dpToPxRounded(64) * 2
        binding!!.apply {
            imageOne.loadImage(viewModel.birthDate, resourceId = null)
            imageFour.loadImageWithWidth(viewModel.homeCurrency, base64 = false, width = cardPadding)
        }
    }

    private fun bindListeners() {
        binding!!.apply {
            imageTwo.setOnClickListener { onCloseClicked(it) }
            actionButton.setOnClickListener { onPlayClicked(it) }
        }
    }

    private fun onCloseClicked(view: View) {
        Navigator.navigateBack()
    }

    private fun onPlayClicked(view: View) {
        Navigator.openGooglePlay(context, viewModel.nickname)
    }

    private fun bindTexts() {
        binding!!.apply {
            // Only the header is parsed as HTML; the button and description are set as plain text.
            labelTwo.text = Html.fromHtml(decodeText("cross.sell.header"))
            labelOne.text = decodeText("cross.sell.button")
            titleView.text = decodeText("poker.cross.sell.description")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DetailPanelBinding.inflate(inflater, container, false).apply {
            // labelThree is hidden here and gets no text or listener anywhere in this fragment.
            labelThree.visibility = View.GONE
        }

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
