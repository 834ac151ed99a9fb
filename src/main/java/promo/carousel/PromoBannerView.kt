/*
 * Shows a single promo banner whose content comes from an injected CarouselViewModel. bindPromos
 * stores a header title and asks the view model to load the given ids, while onBind reloads with
 * the ids the view model already holds. Both routes end in setCarouselData, which shows or hides
 * the whole banner. The click handlers read the view model's current promo at click time, so they
 * follow the latest loaded item and do nothing before a load finishes.
 */
package promo.carousel

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import app.analytics.AnalyticsTracker
import app.config3.AnimationDuration
import app.loginstate.dpToPxRounded
import app.loginstate.getScreenWidth
import app.loginstate.unescapeNewlines
import app.ui.binding.ButtonPanelBinding
import app.widget.LifecycleLayout
import fortuna.vegas.android.data.model.CarouselItem
import fortuna.vegas.android.presentation.main.MainNavigationEvent
import fortuna.vegas.android.presentation.main.Navigator
import fortuna.vegas.android.utils.loadImage
import fortuna.vegas.android.utils.setThrottledClickListener as onSafeClick
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class PromoBannerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LifecycleLayout(context, attrs, defStyleAttr), LifecycleOwner, KoinComponent {

    private val viewModel: CarouselViewModel by inject()

    private val binding: ButtonPanelBinding = ButtonPanelBinding.inflate(
        LayoutInflater.from(context),
        this,
        true
    )

    private var headerTitle: String? = null

    init {
        bindClickListeners()

        // The banner fills the screen width and the image is half as tall, so a width of 1080 px
        // gives an image height of 540 px.
        binding.root.layoutParams.width = getScreenWidth()
        binding.promoImage.layoutParams.height = getScreenWidth() / 2
    }

    private fun bindClickListeners() {
        binding.actionButton.onSafeClick {
            openBannerButtonLink()
            AnalyticsTracker.trackBannerClick(type = "NORMAL", item = getAnalyticKey())
        }

        binding.infoButton.onSafeClick {
            openBannerTextLink()
        }
    }

    private fun updateTitle(title: String?, image: String?) {

        binding.titleContent.visibility = View.VISIBLE

        title?.let {
            binding.titleText.visibility = View.VISIBLE
            binding.titleText.text = it
        }

        // apply returns its receiver, so the run branch executes only when image is null. In that
        // case it hides the icon and indents the text by 16 dp instead.
        image?.apply {
            binding.titleIcon.visibility = View.VISIBLE
            binding.titleIcon.loadImage(image)
        } ?: run {
            binding.titleIcon.visibility = View.GONE
            binding.titleText.setStartMargin(dpToPxRounded(16))
        }

        // With neither a title nor an icon, the whole title row is hidden again.
        if (title == null && image == null) {
            binding.titleContent.visibility = View.GONE
        }
    }

    private fun getAnalyticKey() = viewModel.currentPromo?.analyticsKey

    private fun setCarouselData(promo: CarouselItem?) {
        if (promo != null) {
            binding.root.visibility = View.VISIBLE
            binding.promoImage.loadImage(promo.pictureId, transitionDuration = AnimationDuration.NORMAL)
            setTranslations(promo)
        } else {
            binding.root.visibility = View.GONE
        }
    }

    private fun setTranslations(promo: CarouselItem) {
        binding.actionButton.text = promo.bannerButton.text.unescapeNewlines()
        binding.infoButton.text = promo.bannerText.text.unescapeNewlines()
        binding.footerText.text = promo.title?.unescapeNewlines()
        binding.subtitleText.text = promo.text?.unescapeNewlines()

        // A header title passed to bindPromos takes precedence over the promo's own.
        updateTitle(headerTitle ?: promo.headerTitle, promo.iconId)
    }

    private fun openBannerTextLink() {
        // Without a target URL the tap does nothing.
        val promo = viewModel.currentPromo
        promo?.bannerText?.targetUrl?.let {
            Navigator.navigate(MainNavigationEvent.Deeplink(it))
        }
    }

    private fun openBannerButtonLink() {
        val promo = viewModel.currentPromo
        promo?.bannerButton?.targetUrl?.let {
            Navigator.navigate(MainNavigationEvent.Deeplink(it))
        }
    }

    override fun onBind() {
        super.onBind()

        // Re-fetches the ids stored by the last loadPromos call. Before any such call the list is
        // empty.
        viewModel.launchLoad { images ->
            setCarouselData(images)
        }
    }

    fun bindPromos(promos: List<String>, headerTitle: String?) {
        binding.promoImage.clipToOutline = true

        this.headerTitle = headerTitle

        // Set immediately so the title appears before the asynchronous load delivers a promo.
        binding.titleText.text = headerTitle

        viewModel.loadPromos(promos) { images ->
            setCarouselData(images)
        }
    }

    // The hosting context is expected to be a LifecycleOwner.
    override val lifecycle: Lifecycle
        get() = (context as LifecycleOwner).lifecycle
}
