package notifications5

fun interface NotificationsOperationTask<Result> {
    suspend fun runSuspend(): Result
}

/**
 * Loads the first page of notifications for the session's language.
 */
class NotificationsSyncTask(
    private val dataSource: NotificationsRepositoryImpl,
) : NotificationsOperationTask<Any> {
    // First page: the last message id keeps its default.
    override suspend fun runSuspend() = with(dataSource) {
        // No last message id is passed, so paging starts from the beginning.
        notificationsHubService.fetchItems(
            statusFilter = userSession,
        )
    }
}
