/*
 * Fixes the row's size in its constructor: full screen width, and a height of 56dp of fixed parts
 * plus two medium tile heights.
 */
package personalized

import android.content.Context
import android.util.AttributeSet
import app.config3.TileSize
import app.games.category.CategoryView
import app.loginstate.dpToPxRounded
import app.loginstate.getScreenWidth

/**
 * Personalised category row sized for two medium tiles with an 8dp gap between them, under the
 * 40dp and 8dp header.
 */
class PersonalizedCategoryMediumDoubleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : CategoryView(context, attrs, defStyle) {

    init {
        // Example: at 2px per dp with a 100px medium tile, the row is 80 + 16 + 200 + 16 = 312px.
        val heightPx = 40.dpToPxRounded() +
                8.dpToPxRounded() +
                TileSize.MEDIUM.heightPx * 2 +
                8.dpToPxRounded()

        // Relies on the root already having layout params when init runs.
        binding.root.layoutParams.width = getScreenWidth()
        binding.root.layoutParams.height = heightPx
    }
}
