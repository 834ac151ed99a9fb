/*
 * Submits a one-element batch of id through the hub service, discarding its result.
 */
package notifications5

class MarkReadTask(
    private val dataSource: NotificationsRepositoryImpl,
    private val id: Long,
) : NotificationsOperationTask<Unit> {
    override suspend fun runSuspend() {
        with(dataSource) { notificationsHubService.submitBatch(listOf(id)) }
    }
}
