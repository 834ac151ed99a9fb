/*
 * Shows a dismissible banner for the first item of the live-update messages. Once setup(true) is
 * called, a coroutine in the host's lifecycleScope collects the view model's message list: an
 * empty list hides the banner, and otherwise text, icon and background are filled from the first
 * item. The shown item is kept in currentMessage so that a close tap can publish its id back to
 * the view model and animate the banner away. The host context must be a LifecycleOwner, because
 * the view borrows its lifecycle.
 */
package fortuna.vegas.android.presentation.webmessage

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.loginstate.getScreenWidth
import app.navigation.DefaultValues
import app.ticker.LiveUpdatesViewModel
import app.animation.Animations
import fortuna.vegas.android.data.model.AnimationPair
import fortuna.vegas.android.data.model.retrofit.response.NotificationLevel
import fortuna.vegas.android.data.model.retrofit.response.WebMessageResponseItem
import fortuna.vegas.android.presentation.main.Navigator
import fortuna.vegas.android.utils.animateVisibility
import fortuna.vegas.android.utils.loadImage
import org.koin.core.component.KoinComponent
import app.ui.binding.ImagePairBinding
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.koin.core.parameter.parametersOf

class WebMessageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle),
    KoinComponent, LifecycleOwner, DefaultLifecycleObserver {

    /**
     * Fetched from Navigator's Koin container with no qualifier, and the view's context passed as
     * the parameter.
     */
    private val viewModel: LiveUpdatesViewModel =
        Navigator.getKoin().get(LiveUpdatesViewModel::class, null) { parametersOf(context) }

    private val animations = AnimationPair(
        enterAnimation = Animations.loadFadeOutWithOffset(context, 300L),
        exitAnimation = Animations.loadRotateOut(context)
    )

    /**
     * Inflated and attached to this layout at construction. The root is stretched to the screen
     * width and starts GONE, so nothing shows until setup(true) is called or a non-empty list
     * arrives.
     */
    private val binding = ImagePairBinding.inflate(LayoutInflater.from(context), this, true).also {
        it.root.layoutParams.width = getScreenWidth()
        it.root.visibility = View.GONE
    }

    /**
     * Set only in setWebMessageValues and stays null until the first non-empty list arrives, so a
     * close tap before then does nothing.
     */
    private var currentMessage: WebMessageResponseItem? = null

    /**
     * Throws ClassCastException if the context isn't a LifecycleOwner, for example a plain
     * application context.
     */
    override val lifecycle: Lifecycle
        get() = (context as LifecycleOwner).lifecycle

    /**
     * When this runs as a lifecycle callback, it asks the view model to reload its messages.
     */
    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        viewModel.refresh()
    }

    init {
        setupClickListener()
    }

    private fun setupClickListener() {
        binding.firstImage.setOnClickListener { onCloseClicked(it) }
    }

    /**
     * The shown message's id is published before the exit animation starts.
     */
    private fun onCloseClicked(view: View) {
        currentMessage?.let {
            viewModel.publish(it.id)
            binding.root.animateVisibility(false, animations.exitAnimation)
        }
    }

    private fun observeMessages() {
        lifecycleScope.launch {
            // collectLatest cancels the handling of an older list when a newer one arrives. Only
            // the first element is displayed, so a list of three shows item 0 alone.
            viewModel.events.collectLatest { messages ->
                if (messages.isEmpty()) {
                    binding.root.visibility = View.GONE
                } else {
                    setWebMessageValues(messages.first())
                }
            }
        }
    }

    private fun setWebMessageValues(message: WebMessageResponseItem) {
        currentMessage = message
        binding.root.animateVisibility(true, animations.enterAnimation)
        binding.secondText.text = message.type.toString()
        binding.firstText.text = message.contents

        // Each when here is used as a value, so it must be exhaustive and any new
        // NotificationLevel must be mapped before this compiles. INFO and MARKETING share the info
        // icon, and CRITICAL_ERROR and EMERGENCY share the critical icon.
        val imageRes = when (message.type) {
            NotificationLevel.INFO -> DefaultValues.icInfo
            NotificationLevel.MARKETING -> DefaultValues.icInfo
            NotificationLevel.ERROR -> DefaultValues.icError
            NotificationLevel.CRITICAL_ERROR -> DefaultValues.icCritical
            NotificationLevel.EMERGENCY -> DefaultValues.icCritical
        }
        binding.secondImage.loadImage(null, imageRes)

        // Unlike the icons, MARKETING has its own background. getDrawable returns a nullable
        // Drawable, and a null result leaves the root without a background.
        val backgroundDrawable = when (message.type) {
            NotificationLevel.INFO -> AppCompatResources.getDrawable(context, DefaultValues.bgInfo)
            NotificationLevel.MARKETING -> AppCompatResources.getDrawable(context, DefaultValues.bgMarketing)
            NotificationLevel.ERROR -> AppCompatResources.getDrawable(context, DefaultValues.bgError)
            NotificationLevel.CRITICAL_ERROR -> AppCompatResources.getDrawable(context, DefaultValues.bgCritical)
            NotificationLevel.EMERGENCY -> AppCompatResources.getDrawable(context, DefaultValues.bgCritical)
        }
        binding.root.background = backgroundDrawable
    }

    /**
     * Entry point for the host. false only hides the banner. true shows it at once, starts
     * collecting messages and requests a refresh.
     */
    fun setup(visible: Boolean) {
        binding.root.visibility = if (visible) View.VISIBLE else View.GONE
        if (visible) {
            observeMessages()
            viewModel.refresh()
        }
    }
}
