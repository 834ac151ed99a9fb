/*
 * bind rebuilds the row from the main activity's menu sections. It adds one padded TextView per
 * section, and clicking a view posts a navigation event carrying that section's id.
 */
package topnavigation

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import app.loginstate.decodeText
import app.loginstate.dpToPxRounded
import fortuna.vegas.android.presentation.main.MainActivity
import fortuna.vegas.android.presentation.main.MainNavigationEvent
import fortuna.vegas.android.presentation.main.Navigator

/**
 * Home widget with a row of the main menu's tabs, as the configuration names them; a tap opens the
 * tab's page.
 */
class TopNavigationView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    fun bind() {
        // Clears the earlier tabs first, so calling bind again replaces the row instead of adding
        // to it.
        removeAllViews()
        // Outside MainActivity, or without a view model or menu sections, the list is empty and
        // the row stays empty.
        val tabs = (context as? MainActivity)?.viewModel?.getMenuSections().orEmpty()
        tabs.forEach { tab ->
            addView(TextView(context).apply {
                text = decodeText(tab.key)
                val padding = dpToPxRounded(12)
                setPadding(padding, padding, padding, padding)
                // Passes null as the second argument of Navigate, so a tab opens only by its id.
                setOnClickListener { Navigator.navigate(MainNavigationEvent.Navigate(tab.id, null)) }
            })
        }
    }
}
