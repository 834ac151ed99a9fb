/*
 * Makes a CategoryWidget span the full screen width and sets its height for two stacked rows of
 * medium tiles when the view is constructed.
 */
package app.velravio

import android.content.Context
import android.util.AttributeSet
import app.config3.TileSize
import app.loginstate.dpToPxRounded
import app.loginstate.getScreenWidth
import fortuna.vegas.android.presentation.widget.category.CategoryWidget

class CategoryWidgetMediumDouble @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : CategoryWidget(context, attrs, defStyle, true) {

    init {

        // The height is 40 dp plus 8 dp, then twice the medium tile height, then another 8 dp,
        // with each dp term rounded on its own.
        val heightPx = 40.dpToPxRounded() +
                8.dpToPxRounded() +
                TileSize.MEDIUM.heightPx * 2 +
                8.dpToPxRounded()

        binding.root.layoutParams.width = getScreenWidth()
        binding.root.layoutParams.height = heightPx
    }
}
