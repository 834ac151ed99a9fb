/*
 * Wraps the analytics tracker for a single event, sending the toggle state as the string "true" or
 * "false".
 */
package analytics

import app.analytics.AnalyticsTracker

/**
 * Analytics of the notifications hub, used by MainViewModel.
 */
class AnalyticsController {

    /** Reports whether the user turned the hub's notifications on or off. */
    fun trackNotifications(enabled: Boolean) {
        AnalyticsTracker.logEvent("notifications_hub_interaction") {
            param("enabled", enabled.toString())
        }
    }
}
