/*
 * Makes a CategoryWidget span the full screen width, with a fixed height sized for one row of
 * medium tiles, set when the view is constructed.
 */
package app.velravio

import android.content.Context
import android.util.AttributeSet
import app.config3.TileSize
import app.loginstate.dpToPxRounded
import app.loginstate.getScreenWidth
import fortuna.vegas.android.presentation.widget.category.CategoryWidget

class CategoryWidgetMedium @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : CategoryWidget(context, attrs, defStyle, true) {

    init {

        // The two dp terms are each rounded to pixels before the pixel height of a medium tile is
        // added.
        val heightPx = 40.dpToPxRounded() +
                8.dpToPxRounded() +
                TileSize.MEDIUM.heightPx

        binding.root.layoutParams.width = getScreenWidth()
        binding.root.layoutParams.height = heightPx
    }
}
