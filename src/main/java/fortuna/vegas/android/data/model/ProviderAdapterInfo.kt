/*
 * Bundles layout settings for a list of provider tiles: direction, span count, spacing in pixels,
 * tile size, scrollbar options and the providers. Every field is mutable, so callers can adjust
 * them in place.
 */
package fortuna.vegas.android.data.model

import androidx.recyclerview.widget.GridLayoutManager
import app.config3.TileDimensions
import app.loginstate.dpToPxRounded
import app.navigation.DefaultValues
import fortuna.vegas.android.data.model.retrofit.response.ProviderResponseItem

data class ProviderAdapterInfo(
    var isHorizontal: Boolean = true,
    var spanCount: Int = 1,
    var gridSpace: Int = dpToPxRounded(8),
    var itemDimension: TileDimensions = TileDimensions.SMALL,
    var scrollbar: Boolean = false,
    var scrollbarThumb: Int = DefaultValues.defaultScrollbarThumb,
    var providers: List<ProviderResponseItem>? = null
) {
    /**
     * Maps the flag to a GridLayoutManager constant, so false gives VERTICAL and true gives
     * HORIZONTAL.
     */
    val orientation: Int
        get() = if (!isHorizontal) GridLayoutManager.VERTICAL else GridLayoutManager.HORIZONTAL
}
