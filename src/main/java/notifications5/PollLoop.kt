package notifications5

import app.network.NetworkResult

class PollLoop(private val repo: NotificationsRepositoryImpl) {
    /**
     * Passes the user session as the language argument of fetchItems.
     */
    suspend fun runLoop(): NetworkResult<HubPollResponse> {
        // The first and third parameters keep their default values.
        return NetworkResult.success(
            repo.notificationsHubService.fetchItems(
                statusFilter = repo.userSession
            )
        )
    }
}
