/*
 * Makes a CategoryWidget span the full screen width, with a fixed height sized for one row of wide
 * tiles, set when the view is constructed.
 */
package app.velravio

import android.content.Context
import android.util.AttributeSet
import app.config3.TileSize
import app.loginstate.dpToPxRounded
import app.loginstate.getScreenWidth
import fortuna.vegas.android.presentation.widget.category.CategoryWidget

class CategoryWidgetWide @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : CategoryWidget(context, attrs, defStyle, true) {

    init {

        // The height is 40 dp plus 8 dp, each rounded separately, plus the wide tile height, which
        // is already in pixels.
        val heightPx = 40.dpToPxRounded() +
                8.dpToPxRounded() +
                TileSize.WIDE.heightPx

        binding.root.layoutParams.width = getScreenWidth()
        binding.root.layoutParams.height = heightPx
    }
}
