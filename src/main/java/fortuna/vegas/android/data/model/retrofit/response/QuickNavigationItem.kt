/*
 * Describes one quick-navigation entry and derives its layout metrics from the LabelSize whose
 * label equals customSize. Each getter repeats that lookup and falls back to a fixed default when
 * nothing matches: 12 sp for text, or 4, 60, 60 and 24 dp converted to rounded pixels.
 */
package fortuna.vegas.android.data.model.retrofit.response

import app.config3.LabelSize
import app.loginstate.dpToPxRounded

data class QuickNavigationItem(
    var id: String,
    var new: Boolean,
    var hot: Boolean,
    var icon: String,
    val label: String,
    var order: Int,
    var type: String,
    var url: String,
    var loggedInOnly: Boolean,
    var size: String,
    var hiddenProd: Boolean,
    var analyticsKey: String?
) {
    /**
     * Not a constructor parameter, so it must be assigned afterwards; until it equals some
     * LabelSize label, every getter returns its default.
     */
    var customSize: String? = null

    fun getTextSize(): Float {
        val size = getItemSize()
        return size?.textSizeSp ?: 12F
    }

    fun getMargin(): Int {
        val size = getItemSize()
        return size?.offsetPx ?: 4.dpToPxRounded
    }

    fun getWidth(): Int {
        val size = getItemSize()
        return size?.widthPx ?: 60.dpToPxRounded
    }

    fun getHeight(): Int {
        val size = getItemSize()
        return size?.heightPx ?: 60.dpToPxRounded
    }

    fun getImageDimension(): Int {
        val size = getItemSize()
        return size?.paddingPx ?: 24.dpToPxRounded
    }

    // Size whose label matches customSize, or null when none does
    fun getItemSize(): LabelSize? {
        // Scans in enum order and returns the first match, so duplicate labels resolve to the
        // earliest constant.
        LabelSize.values().forEach { if (it.label == customSize) return it }
        return null
    }

}
