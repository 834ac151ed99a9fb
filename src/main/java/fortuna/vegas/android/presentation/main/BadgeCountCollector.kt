package fortuna.vegas.android.presentation.main

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest

/**
 * Forwards notification-count emissions to [MainActivity.updateBadgeCount].
 */
suspend fun Flow<Int>.collectBadgeCount(activity: MainActivity) =
    collectLatest { count -> activity.updateBadgeCount(count) }
