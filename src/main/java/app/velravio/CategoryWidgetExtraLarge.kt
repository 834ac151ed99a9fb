/*
 * Makes a CategoryWidget span the full screen width, with a fixed height sized for one row of
 * extra-large tiles, set once when the view is constructed.
 */
package app.velravio

import android.content.Context
import android.util.AttributeSet
import app.config3.TileSize
import app.loginstate.dpToPxRounded
import app.loginstate.getScreenWidth
import fortuna.vegas.android.presentation.widget.category.CategoryWidget

class CategoryWidgetExtraLarge @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : CategoryWidget(context, attrs, defStyle, true) {

    init {

        // Each dp term is rounded to pixels on its own before the sum, and then the tile height,
        // already in pixels, is added.
        val heightPx = 40.dpToPxRounded() +
                8.dpToPxRounded() +
                TileSize.EXTRA_LARGE.heightPx

        binding.root.layoutParams.width = getScreenWidth()
        binding.root.layoutParams.height = heightPx
    }
}
