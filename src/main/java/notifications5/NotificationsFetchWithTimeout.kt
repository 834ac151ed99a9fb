/*
 * Fetches the next items via the hub service, filtered by userSession and starting from
 * previousResult's last loaded notification id.
 */
package notifications5

class NotificationsFetchWithTimeout(
    private val dataSource: NotificationsRepositoryImpl,
    private val previousResult: NotificationsRepositoryImpl.NotificationsListResult,
) : NotificationsOperationTask<Any> {
    override suspend fun runSuspend() = with(dataSource) {
        notificationsHubService.fetchItems(
            statusFilter = userSession,
            fromDate = previousResult.idOfLastLoadedNotification,
        )
    }
}
