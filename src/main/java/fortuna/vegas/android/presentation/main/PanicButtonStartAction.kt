/*
 * Starts the panic button flow: finds where the user is, logs that as the origin, then navigates
 * to the panic button screen with no arguments.
 */
package fortuna.vegas.android.presentation.main

import app.analytics.AnalyticsTracker
import app.navigation.ViewIds

internal class PanicButtonStartAction(private val activity: MainActivity) : () -> Unit {
    override fun invoke() {
        // Name of the page shown at the current destination, else the destination's label
        val origin = activity.viewModel.getMenuSections()
            .firstOrNull {
                // A null current destination matches no section, and the fallback string template
                // then yields the text "null".
                activity.navController.currentDestination?.id == it.id
            }
            ?.key
            ?: "${activity.navController.currentDestination?.label}"

        AnalyticsTracker.logEvent("panic_button_step_1_start") {
            param("origin", origin)
        }
        Navigator.navigate(MainNavigationEvent.Navigate(ViewIds.panicButton, null))
    }
}
