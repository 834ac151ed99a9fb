package fortuna.vegas.android.presentation.bottomnavigation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import fortuna.vegas.android.presentation.widget.fragment.WidgetFragment

class BottomFragment1 : WidgetFragment() {

    override fun onCreateView(inflater: LayoutInflater, group: ViewGroup?, bundle: Bundle?): View? {
        // Requests page 1 before the base view is built; only this tab passes preservePage = true,
        // so it keeps the toolbar title it has rather than taking the page's.
        loadPage(index = 1, preservePage = true)
        return super.onCreateView(inflater, group, bundle)
    }
}
