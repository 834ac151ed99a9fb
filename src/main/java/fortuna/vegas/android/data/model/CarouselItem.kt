/*
 * Holds one carousel banner as read by Gson, with the JSON key bannerHyperlink mapped onto
 * bannerText, and derives display settings in computed getters. Null size, position and color
 * fields fall back to defaults through safeTitleSize, safeSubtitleSize and contentPosition. The
 * bold, text-size and visibility getters read those fallbacks rather than the raw fields.
 */
package fortuna.vegas.android.data.model

import com.google.gson.annotations.SerializedName
import app.navigation.ColorRes

data class CarouselItem(
    var id: String,
    val url: String?,
    val pictureId: String,
    val pictureLeftId: String?,
    val pictureRightId: String?,
    val visible: String,
    val title: String?,
    val text: String?,
    val headerTitle: String,
    @field:SerializedName("bannerHyperlink")
    val bannerText: BannerHyperlink,
    val bannerButton: BannerHyperlink,
    val hiddenProd: Boolean,
    val iconId: String?,
    val videoPreviewUrl: String?,
    val videoPreviewImageId: String?,
    val analyticsKey: String?,
    val titleColor: String?,
    val textColor: String?,
    val overlayTinting: Boolean,
    val titleSize: ButtonSize?,
    val textSize: ButtonSize?,
    val topBarLabel: String?,
    val topBarColor: String?,
    val buttonColor: AccountPriority?,
    private val contentButtonPosition: MouseButton?
) {
    /**
     * Bold for any title size but Small; a null titleSize counts as Small, so it is not bold.
     */
    val isTitleTextBold: Boolean
        get() = safeTitleSize != ButtonSize.Small

    val isSubtitleTextBold: Boolean
        get() = safeSubtitleSize == ButtonSize.Large

    val titleTextSize: Float
        get() = if (safeTitleSize == ButtonSize.Large) 24.0f else 12.0f

    /**
     * A null textSize counts as Large, so the subtitle gets 24f unless its size is explicitly
     * Small.
     */
    val subtitleTextSize: Float
        get() = if (safeSubtitleSize == ButtonSize.Small) 12.0f else 24.0f

    val safeTitleSize: ButtonSize
        get() = titleSize ?: ButtonSize.Small

    val safeSubtitleSize: ButtonSize
        get() = textSize ?: ButtonSize.Large

    val contentPosition: MouseButton
        get() = contentButtonPosition ?: MouseButton.Middle

    /**
     * True for any non-empty button text, even a string of spaces.
     */
    val buttonVisible: Boolean
        get() = bannerButton.text.length > 0

    /**
     * A null buttonColor also picks buttonPrimary, since only Secondary selects buttonSecondary.
     */
    val buttonColorResource: Int
        get() = if (buttonColor != AccountPriority.Secondary) ColorRes.buttonPrimary else ColorRes.buttonSecondary

    val subtitleVisible: Boolean
        get() = bannerText.text.length > 0

    // A missing title counts as hidden
    val titleVisible: Boolean
        get() = !(title?.let { it.contains("HIDE_TITLE") } ?: true)
}
