/*
 * Raises the item limit of the Material bottom navigation bar to six.
 */
package fortuna.vegas.android.presentation

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.bottomnavigation.BottomNavigationView

class VegasBottomNavigationView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : BottomNavigationView(context, attrs, defStyleAttr) {
    /**
     * Menus with more than six items still exceed this limit.
     */
    override fun getMaxItemCount() = 6
}
