/*
 * Styles the home screen's header banner from a CarouselItem: each public bind function forwards
 * to a private apply function that works on the HomeScreenBinding views. The title and subtitle
 * each get their color, size in sp, regular or bold font, text and visibility from the item, and
 * bindTexts applies both in that order. bindOverlay sets or clears the icon's foreground, and
 * bindGradient either paints the container with a gradient or fades it out.
 */
package presentation.headercarousel

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.ColorUtils
import androidx.core.graphics.toColorInt
import androidx.core.view.isInvisible
import app.loginstate.dpToPxRounded
import app.loginstate.unescapeNewlines
import app.navigation.ColorRes
import app.navigation.DefaultValues
import app.navigation.FontRes
import app.ui.binding.HomeScreenBinding
import fortuna.vegas.android.data.model.CarouselItem

fun HomeScreenBinding.bindOverlay(context: Context, banner: CarouselItem) {
    applyOverlay(context, banner)
}

fun HomeScreenBinding.bindSubtitle(context: Context, banner: CarouselItem) {
    applySubtitle(context, banner)
}

fun HomeScreenBinding.bindTitle(context: Context, banner: CarouselItem) {
    applyTitle(context, banner)
}

fun HomeScreenBinding.bindTexts(context: Context, banner: CarouselItem) {
    applyTexts(context, banner)
}

fun HomeScreenBinding.bindGradient(color: String?, label: String?) {
    applyGradient(color, label)
}

/**
 * Sets start and end margins in raw pixels and resets an omitted side to 0; the cast throws
 * ClassCastException if the view's params are not MarginLayoutParams.
 */
private fun setMargins(view: View, start: Int = 0, end: Int = 0) {
    val params = view.layoutParams as ViewGroup.MarginLayoutParams
    params.marginStart = start
    params.marginEnd = end
    view.layoutParams = params
}

private fun HomeScreenBinding.applyOverlay(context: Context, banner: CarouselItem) {
    // With tinting off the foreground is set to null, so a view bound again drops the previous
    // item's overlay.
    icon.foreground = if (banner.overlayTinting) {
        ContextCompat.getDrawable(context, DefaultValues.bannerOverlay)
    } else null
}

private fun HomeScreenBinding.applySubtitle(context: Context, banner: CarouselItem) {
    val regularFont = ResourcesCompat.getFont(context, FontRes.regular)
    val boldFont = ResourcesCompat.getFont(context, FontRes.bold)

    // A null or empty textColor falls back to the default text color; a non-empty string that is
    // not a valid color makes toColorInt throw IllegalArgumentException.
    subtitle.setTextColor(
        banner.textColor?.takeIf { it.isNotEmpty() }?.toColorInt()
            ?: context.getColor(ColorRes.defaultText)
    )
    subtitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, banner.subtitleTextSize)
    subtitle.setTypeface(
        if (banner.isSubtitleTextBold) boldFont else regularFont,
        if (banner.isSubtitleTextBold) Typeface.BOLD else Typeface.NORMAL
    )
    subtitle.text = unescapeNewlines(banner.bannerText.text)
    // isInvisible hides the subtitle but keeps its space in the layout.
    subtitle.isInvisible = !banner.subtitleVisible
}

private fun HomeScreenBinding.applyTitle(context: Context, banner: CarouselItem) {
    val regularFont = ResourcesCompat.getFont(context, FontRes.regular)
    val boldFont = ResourcesCompat.getFont(context, FontRes.bold)

    title.setTextColor(
        banner.titleColor?.takeIf { it.isNotEmpty() }?.toColorInt()
            ?: context.getColor(ColorRes.defaultText)
    )
    title.setTextSize(TypedValue.COMPLEX_UNIT_SP, banner.titleTextSize)
    title.setTypeface(
        if (banner.isTitleTextBold) boldFont else regularFont,
        if (banner.isTitleTextBold) Typeface.BOLD else Typeface.NORMAL
    )
    title.text = banner.title
    title.isInvisible = !banner.titleVisible
}

private fun HomeScreenBinding.applyTexts(context: Context, banner: CarouselItem) {
    applyTitle(context, banner)
    applySubtitle(context, banner)
}

private fun HomeScreenBinding.applyGradient(color: String?, label: String?) {
    // Both color and label must be non-empty; otherwise the container is only faded to alpha 0, so
    // its earlier background and hint text stay set.
    if (!color.isNullOrEmpty() && !label.isNullOrEmpty()) {
        container.alpha = 1f
        hint.text = label

        val primary = color.toColorInt()
        // The two ends are the color blended 40% toward black, with the pure color in the middle,
        // running bottom-left to top-right; for "#FF0000" each end gets red 255 × 0.6 = 153,
        // giving #990000.
        val gradient = GradientDrawable(
            GradientDrawable.Orientation.BL_TR,
            intArrayOf(
                ColorUtils.blendARGB(primary, Color.BLACK, 0.4f),
                primary,
                ColorUtils.blendARGB(primary, Color.BLACK, 0.4f),
            )
        ).apply { cornerRadius = 0f }

        container.background = gradient
    } else {
        container.alpha = 0f
    }
}

/**
 * Sets the top and bottom margins, given in dp; the start and end margins stay as they are.
 */
fun View.applyMargins(top: Int = 0, bottom: Int = 0) {
    // Reassigning layoutParams makes the view request a new layout; the cast throws
    // ClassCastException if the params are not MarginLayoutParams.
    val params = layoutParams as ViewGroup.MarginLayoutParams
    params.topMargin = top.dpToPxRounded()
    params.bottomMargin = bottom.dpToPxRounded()
    layoutParams = params
}
