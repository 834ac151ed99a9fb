package fortuna.vegas.android.presentation.bottomnavigation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import fortuna.vegas.android.presentation.widget.fragment.WidgetFragment

class BottomFragment1 : WidgetFragment() {

    override fun onCreateView(inflater: LayoutInflater, group: ViewGroup?, bundle: Bundle?): View? {
        // Requests page 1 before the base view is built; only this tab passes isSelected = true,
        // so it is the one loaded as selected.
        loadPage(pageIndex = 1, isSelected = true)
        return super.onCreateView(inflater, group, bundle)
    }
}
