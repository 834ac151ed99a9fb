/*
 * Declares one analytics call per ticket-deposit screen; each call takes the activity showing that
 * screen.
 */
package ei

import android.app.Activity

/**
 * Analytics of the ticket-deposit screens: each fragment reports its screen when its view is
 * created.
 */
interface ProviderContract {
    fun logPinScreen(activity: Activity)

    fun logBarodeScreen(activity: Activity)
}
