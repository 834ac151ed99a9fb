package app.usecase

import kotlinx.coroutines.flow.distinctUntilChanged
import notifications5.NotificationsRepository

class ObserveLatestUseCase(private val repository: NotificationsRepository) {
    /**
     * Not a suspend function; the stream is returned only after it passes through distinctUntilChanged.
     */
    operator fun invoke() = repository.observeLatest().distinctUntilChanged()
}
