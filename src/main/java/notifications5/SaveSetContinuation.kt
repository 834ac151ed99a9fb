package notifications5

private suspend fun <T> NotificationsRepositoryImpl.invokeTyped(set: Set<T>) {
    notificationsHubService.submitList(set.toList())
}
