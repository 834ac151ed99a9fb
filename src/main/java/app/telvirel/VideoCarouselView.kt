/*
 * Sizes itself to a video preview box derived from screen width and fills that box from one
 * carousel item. The constructor fixes the layout sizes and the click handling. load then gets a
 * view model from Koin keyed by the identifier, which calls back on the main thread to show the
 * preview, title, icon and video, or hides the view when nothing is found. Clicks go to whichever
 * view model the latest load set.
 */
package app.telvirel

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import app.animation.Animations
import app.loginstate.decodeText
import app.loginstate.dpToPxRounded
import app.loginstate.getDimensionPx
import app.loginstate.getScreenWidth
import app.navigation.Dimens
import app.ui.binding.VideoBinding
import app.widget.LifecycleLayout
import fortuna.vegas.android.utils.loadImage
import fortuna.vegas.android.utils.setOnClickListenerForAll
import org.koin.core.component.KoinComponent

class VideoCarouselView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LifecycleLayout(context, attrs, defStyleAttr), KoinComponent, LifecycleOwner {

    private val binding = VideoBinding.inflate(LayoutInflater.from(context), this, true)
    var viewModel: TelviRelViewModel? = null
    var title: String? = null

    init {
        // Content width is the screen width less a side margin on both sides; 1000 px of content
        // gives a video height of 1000*672/1074, truncated to 625.
        val contentWidth = getScreenWidth() - getDimensionPx(context, Dimens.SIDE_MARGIN) * 2
        // The video preview keeps a 1074:672 aspect ratio
        val videoHeight = (contentWidth * 672.0 / 1074.0).toInt()

        // The title strip is 40 dp plus 12 dp, each rounded to pixels separately.
        val titleHeight = 40.dpToPxRounded() + 12.dpToPxRounded()

        binding.root.layoutParams.width = getScreenWidth()
        binding.root.layoutParams.height = titleHeight + videoHeight

        binding.videoSurface.layoutParams.width = contentWidth
        binding.videoSurface.layoutParams.height = videoHeight

        setPlayButtonText()
        bindPlayAllClick()
    }

    fun load(identifier: String, title: String?, ids: List<String>) {
        // Each call resolves a view model again with this identifier as its Koin parameter,
        // replacing the previous one.
        viewModel = getKoin().get(parameters = IdentifierParams(identifier))
        this.title = title
        viewModel?.loadGames(ids) {
            if (it != null) {
                val animation = Animations.loadFadeInWithDuration(context, 500)
                it.videoPreviewImageId?.let { id -> binding.videoSurface.loadPreview(id) }
                binding.videoSurface.setImageAnimation(animation)
                // A supplied title takes precedence over the item's own title.
                bindTitle(binding, title ?: it.title)
                bindIcon(binding, it.iconId)
                binding.videoSurface.playVideo(it.videoPreviewUrl)
            } else {
                binding.root.visibility = GONE
            }
        }
    }

    private fun bindIcon(binding: VideoBinding, id: String?) {
        binding.showIcon(id)
    }

    private fun bindTitle(binding: VideoBinding, text: String?) = with(binding) {
        showTitle(text)
    }

    private fun bindPlayAllClick() {
        binding.placeholderGroup.setOnClickListenerForAll {
            viewModel?.openBannerAndTrack()
        }
    }

    private fun setPlayButtonText() {
        binding.retryButton.text = decodeText("widget.telviRel.play.button")
    }

    override val lifecycle: Lifecycle
        get() = (context as LifecycleOwner).lifecycle

    // The icon is only shown when no custom title was supplied
    private fun VideoBinding.showIcon(id: String?) = posterImage.let {
        // This reads the title property, so title must be set before the callback runs, which load
        // does.
        it.isVisible = id != null && title == null
        it.loadImage(id, null, false)
    }

    private fun VideoBinding.showTitle(value: String?) = with(messageText) {
        text = value
    }
}
