/*
 * Opens page 3 in a bottom-navigation tab by requesting it before WidgetFragment builds the view,
 * leaving preservePage at its default.
 */
package fortuna.vegas.android.presentation.bottomnavigation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import fortuna.vegas.android.presentation.widget.fragment.WidgetFragment

class BottomFragment3 : WidgetFragment() {

    override fun onCreateView(inflater: LayoutInflater, group: ViewGroup?, bundle: Bundle?): View? {
        loadPage(index = 3)
        return super.onCreateView(inflater, group, bundle)
    }
}
