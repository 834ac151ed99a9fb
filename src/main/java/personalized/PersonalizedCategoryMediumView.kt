/*
 * Fixes the row's size in its constructor: full screen width, and a height of 48dp of header parts
 * plus one medium tile.
 */
package personalized

import android.content.Context
import android.util.AttributeSet
import app.config3.TileSize
import app.games.category.CategoryView
import app.loginstate.dpToPxRounded
import app.loginstate.getScreenWidth

/**
 * Personalised category row sized for one medium tile under the 40dp and 8dp header.
 */
class PersonalizedCategoryMediumView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : CategoryView(context, attrs, defStyle) {

    init {
        // Example: at 2px per dp with a 100px medium tile, the row is 80 + 16 + 100 = 196px.
        val heightPx = 40.dpToPxRounded() +
                8.dpToPxRounded() +
                TileSize.MEDIUM.heightPx

        binding.root.layoutParams.width = getScreenWidth()
        binding.root.layoutParams.height = heightPx
    }
}
