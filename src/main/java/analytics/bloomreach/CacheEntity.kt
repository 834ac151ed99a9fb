/*
 * Contract of the analytics bridge: events go in through track, configure delivers the built SDK
 * configuration through a callback, and as a lifecycle observer it can react to the app moving
 * between foreground and background.
 */
package analytics.bloomreach

import androidx.lifecycle.DefaultLifecycleObserver
import com.dorsalin.sdk.models.DorsalinConfiguration
import fortuna.vegas.android.data.model.entity.ClientEntity

/**
 * Sends the app's analytics events to Dorsalin and follows the app's lifecycle and the logged-in
 * user to start and end its sessions.
 */
interface CacheEntity : DefaultLifecycleObserver {

    fun track(event: AnalyticsEvent)

    /**
     * Builds the SDK configuration and hands it to [onEnd].
     */
    fun configure(onEnd: (DorsalinConfiguration) -> Unit)

    /**
     * [client] is the logged-in client, or null after a logout.
     */
    fun onUserChanged(client: ClientEntity?)
}
