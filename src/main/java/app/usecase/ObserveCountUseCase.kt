package app.usecase

import kotlinx.coroutines.flow.distinctUntilChanged
import notifications5.NotificationsRepository

class ObserveCountUseCase(private val repository: NotificationsRepository) {
    /**
     * The count stream is returned only after it passes through distinctUntilChanged.
     */
    operator fun invoke() = repository.observeCount().distinctUntilChanged()
}
