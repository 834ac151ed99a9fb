/*
 * Converts the Long set to a list and submits it through notificationsHubService.
 */
package notifications5

private suspend fun NotificationsRepositoryImpl.invokeTyped(set: Set<Long>) {
    notificationsHubService.submitList(set.toList())
}
