/*
 * Keeps the section title that setTitle gives it; it stays null until then, and only setTitle
 * changes it.
 */
package app.banners

import androidx.lifecycle.ViewModel

/**
 * Holds the title of the quick navigation section; analytics reports it as the widget of each
 * item click.
 */
class QuickNavigationViewModel : ViewModel() {

    var screenName: String? = null
        private set

    fun setTitle(title: String?) {
        screenName = title
    }
}
