/*
 * Shows a game thumbnail, center-cropped with rounded corners, or a fallback row with a title and
 * logo when the load reports failure. bind first applies size and click handling, then loads the
 * image. The Boolean from the load picks whether the image or the fallback row is visible, and
 * bind returns it. The binding is inflated into this view once at construction and shared by every
 * helper.
 */
package fortuna.vegas.android.presentation.games

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.RequestOptions
import app.ui.binding.ImageRowBinding4
import fortuna.vegas.android.utils.loadImage
import fortuna.vegas.android.utils.loadImageWithWidth
import fortuna.vegas.android.utils.setThrottledClickListener
import app.loginstate.decodeText
import app.config3.AnimationDuration
import app.config3.TileSize
import org.koin.core.component.KoinComponent
import app.navigation.DefaultValues
import res.Dimens

class GameImage @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), KoinComponent {

    /**
     * Passing true attaches the inflated layout as a child of this view.
     */
    private val binding: ImageRowBinding4 = ImageRowBinding4.inflate(
        LayoutInflater.from(context),
        this,
        true
    )

    init {
        // Sets the fallback title once at construction, so it already has text before any bind.
        binding.row.titleText.text = "missing.thumb.text".decodeText()
    }

    fun bind(
        imageUrl: String?,
        gameSize: TileSize,
        title: String? = null,
        fixedSize: Boolean = false,
        clickable: Boolean = true,
        onClick: () -> Unit = {}
    ): Boolean {
        // Size and click handling are applied before the load starts.
        applySizeAndClick(fixedSize, clickable, gameSize, onClick)
        return loadThumbnail(imageUrl, title, gameSize)
    }

    private fun loadThumbnail(url: String?, title: String?, gameSize: TileSize): Boolean {
        // CenterCrop runs before RoundedCorners, so the corners are cut on the cropped bitmap; the
        // radius dimension is truncated to whole pixels.
        val options = RequestOptions().transform(
            CenterCrop(),
            RoundedCorners(context.resources.getDimension(Dimens.cornerRadius).toInt()),
        )

        val ok = binding.image.loadImage(
            picture = url,
            transitionDuration = AnimationDuration.NORMAL,
            options = options,
        )

        updateVisibility(ok, title, gameSize)
        return ok
    }

    private fun updateVisibility(ok: Boolean, title: String?, gameSize: TileSize) {
        // The image and the fallback row are toggled opposite ways: true shows the image and hides
        // the row.
        binding.image.isVisible = ok
        showMissingState(ok, title, gameSize)
    }

    private fun applySizeAndClick(
        fixedSize: Boolean,
        clickable: Boolean,
        gameSize: TileSize,
        onClick: () -> Unit
    ) {
        val root = binding.root
        // When fixedSize is false, the layout params are left as they are.
        if (fixedSize){
            root.layoutParams.width = gameSize.widthPx
            root.layoutParams.height = gameSize.heightPx
        }
        // When clickable is false nothing is changed, so click state set by an earlier bind stays.
        if (clickable){
            root.isClickable = true
            root.isFocusable = true
            root.setThrottledClickListener { onClick() }
        }
    }

    // Shows the fallback view (optional title and logo) when the thumbnail could not be loaded.
    private fun showMissingState(ok: Boolean, title: String?, gameSize: TileSize) {
        binding.row.apply {
            root.isGone = ok
            if (!ok){
                // For example, title "Roulette" with TileSize.SMALL hides the subtitle, as does a
                // null or empty title at any size.
                val clearTitle = title.isNullOrEmpty() || gameSize == TileSize.SMALL
                subtitleText.isGone = clearTitle
                if (!clearTitle) subtitleText.text = title
                titleText.text = "missing.thumb.text".decodeText()
                // The logo width comes from the tile's spanPx.
                iconImage.loadImageWithWidth(null, DefaultValues.missingThumbLogo, false, width = gameSize.spanPx)
            }
        }
    }
}
