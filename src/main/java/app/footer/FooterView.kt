/*
 * Builds a footer header that fills the screen width and fills it in one of two ways, chosen by
 * RegulatoryType. For HOME it shows three decoded footer texts, a conditional Google line and an
 * image list. For MENU it shows a styled version notice instead. Market settings and the user
 * profile come from Koin. Each path ends by hiding the included status view.
 */
package app.footer

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.config.UserProfile
import fortuna.vegas.android.presentation.livedealer.LiveDealerCustomView.SpacingDecoration as SpacingItemDecoration
import app.promo.FooterImageAdapter as ItemsAdapter
import app.loginstate.decodeText
import app.loginstate.dpToPxExact
import app.loginstate.getScreenWidth
import market.MarketConfig
import app.navigation.ColorRes
import app.ui.binding.ListHeaderBinding
import app.widget.LifecycleLayout
import fortuna.vegas.android.utils.bindText
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class FooterView(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0,
) : LifecycleLayout(context, attrs, defStyle), KoinComponent {

    private val marketConfig: MarketConfig by inject()
    private val configurationRepository: UserProfile by inject()
    /**
     * Declared before init, so the binding is already inflated and attached to this layout when
     * init sets its width.
     */
    var binding = ListHeaderBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        binding.root.layoutParams.width = getScreenWidth()
    }

    private fun setupRecycler() {
        binding.run {
            recyclerItems.adapter = ItemsAdapter()
            recyclerItems.addItemDecoration(SpacingItemDecoration(dpToPxExact(30)))
        }
    }

    private fun setupFooterTexts() {
        binding.run {
            bindFooterText(topText, "footer.toptext")
            bindFooterText(bodyText, "footer.bodytext")
            bindFooterText(bottomText, "footer.bottomtext")
            // googleText is shown and filled only inside the block passed to whenAvailable, not
            // directly in this method.
            configurationRepository.whenAvailable {
                googleText.visibility = VISIBLE
                googleText.bindText(decodeText("footer.message.google"))
            }
        }
    }

    private fun setupVersionText() {
        binding.run {
            topText.text = decodeText("widget.version.notice")
            // The decoded "app.version" text is used as a format pattern, with the two literals
            // filling its first two placeholders.
            bodyText.text = String.format(decodeText("app.version"), "2.2.7", "547")
        }
    }

    private fun bindFooterText(view: TextView, s: String) {
        val text = decodeText(s)
        view.text = text
        // A key that decodes to an empty string hides its view completely, so it takes up no space
        // in the layout.
        view.visibility = if (text.isNotEmpty()) VISIBLE else GONE
    }

    private fun styleForMarket() {
        binding.run {
            recyclerItems.visibility = GONE
            bottomText.visibility = GONE
            topText.setTypeface(null, Typeface.BOLD)
            bodyText.setTypeface(null, Typeface.BOLD)
            val colorRes = if (marketConfig.hasCustomStyle()) {
                ColorRes.accentText
            } else { ColorRes.defaultText }
            // The accent color is used only when the market has a custom style, and only topText
            // is recolored.
            this.topText.setTextColor(ContextCompat.getColor(context, colorRes))
        }
    }

    /**
     * For MENU, styleForMarket runs first to hide the list and bottom text, then setupVersionText
     * writes into topText and bodyText. For any other value besides MENU and HOME, no content is
     * set up.
     */
    fun showRegulatoryType(regulatoryType: RegulatoryType) {
        when (regulatoryType) {
            RegulatoryType.MENU -> {
                styleForMarket()
                setupVersionText()
            }
            RegulatoryType.HOME -> {
                setupFooterTexts()
                setupRecycler()
            }
            else -> { }
        }
        // This runs for every RegulatoryType, including values that set up no content.
        binding.includedStatus.root.visibility = GONE
    }

}
