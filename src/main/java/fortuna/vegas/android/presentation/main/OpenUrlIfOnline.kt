/*
 * Opens a URL through the navigator only while the bottom navigation view's context is alive.
 */
package fortuna.vegas.android.presentation.main

import app.loginstate.isActivityAlive
import fortuna.vegas.android.presentation.VegasBottomNavigationView

internal class OpenUrlIfOnline(private val view: VegasBottomNavigationView) : (String) -> Unit {
    override fun invoke(url: String) {
        // With a dead context, the URL is dropped without any feedback.
        if (view.context.isActivityAlive) {
            Navigator.navigateToUrl(url)
        }
    }
}
