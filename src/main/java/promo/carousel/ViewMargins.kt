/*
 * Sets a view's start margin through its LinearLayout layout params.
 */
package promo.carousel

import android.view.View
import android.widget.LinearLayout

fun View.setStartMargin(marginValue: Int) = applyStartMargin(marginValue)

private fun View.applyStartMargin(marginValue: Int) {
    // The cast throws unless the view holds LinearLayout params.
    val params = layoutParams as LinearLayout.LayoutParams
    params.marginStart = marginValue
    layoutParams = params
}
