/*
 * Shows a screen built from widgets, with its title and widget list taken from the fragment
 * arguments and gated on the login state kept in DataPersistence. onCreateView checks login before
 * the parent builds the view. onViewCreated then stores the title, hands the widget list to the
 * inherited viewModel and only afterwards calls the parent. createConfig later uses the stored
 * title for the toolbar.
 */
package fortuna.vegas.android.presentation.screen

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import fortuna.vegas.android.data.local.sharedpreferences.DataPersistence
import fortuna.vegas.android.data.model.Widget as WidgetTypeItem
import fortuna.vegas.android.presentation.main.Navigator
import fortuna.vegas.android.presentation.widget.fragment.WidgetFragment
import org.koin.android.ext.android.inject
import app.toolbar.ToolbarConfig

class ScreenFragment : WidgetFragment() {

    private val dataPersistence: DataPersistence by inject()

    /**
     * Stays empty when arguments are missing or carry no "title", and the toolbar config then gets
     * an empty string.
     */
    private var actualScreen: String = ""

    companion object {}

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Logged-out users are sent back instead of seeing this screen
        if (!dataPersistence.isLoggedIn()) {
            // There is no early return, so the parent's view is still created and returned after
            // navigating back.
            Navigator.navigateBack()
        }
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        arguments?.run {
            actualScreen = getString("title").orEmpty()
            val widgets = getParcelableArrayList<WidgetTypeItem>("widgets").orEmpty()
            // No widgets are shown while logged out
            val dataWidgets =
                if (!dataPersistence.isLoggedIn())
                    emptyList()
                else
                    widgets
            // Set before super.onViewCreated runs, so anything the parent does there already sees
            // this list.
            viewModel.widgets = dataWidgets
        }
        super.onViewCreated(view, savedInstanceState)
    }

    override fun createConfig(): ToolbarConfig = ToolbarConfig.DefaultConfig(actualScreen, false)
}
