/*
 * Sends its stored timestamp to the repository's hub service when run.
 */
package notifications5

class FetchDelay(private val repo: NotificationsRepositoryImpl, private val timestamp: Long) {
    suspend fun runDelayed() {
        repo.notificationsHubService.submitTimestamp(timestamp)
    }
}
