package fortuna.vegas.android.presentation.main

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow

/**
 * Collects the badge count flow while this owner is at least CREATED.
 */
suspend fun LifecycleOwner.observeBadgeCount(
    badgeFlow: Flow<Int>,
    activity: MainActivity,
) {
    // Collection restarts each time the owner re-enters CREATED and is cancelled when it is
    // destroyed, so the badge keeps updating while stopped.
    repeatOnLifecycle(Lifecycle.State.CREATED) {
        badgeFlow.collectBadgeCount(activity)
    }
}
