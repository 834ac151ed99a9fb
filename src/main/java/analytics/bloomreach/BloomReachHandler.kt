/*
 * Single entry point through which received push intents are passed on for handling.
 */
package analytics.bloomreach

import android.content.Intent

/**
 * Takes the push-notification intents that BloomReachBroadcastReceiver receives.
 */
interface BloomReachHandler {
    fun handleIntent(intent: Intent)
}
