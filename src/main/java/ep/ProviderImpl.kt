/*
 * Reports the PIN screen and the barcode deposit screen to AnalyticsTracker as screen views.
 */
package ep

import android.app.Activity
import app.analytics.AnalyticsTracker
import ei.ProviderContract

/**
 * The ProviderContract that Koin hands out (ProviderFactory); each ticket-deposit screen is
 * reported as a screen view under its own name.
 */
class ProviderImpl : ProviderContract {
    override fun logPinScreen(activity: Activity) {
        // Nothing is filtered here: every call sends one screen view with this fixed name.
        AnalyticsTracker.trackScreenView(activity, "ticket_deposit_pin")
    }

    override fun logBarodeScreen(activity: Activity) {
        AnalyticsTracker.trackScreenView(activity, "ticket_deposit_barcode")
    }
}
