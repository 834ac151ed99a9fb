package app.usecase

import kotlinx.coroutines.flow.distinctUntilChanged
import notifications5.NotificationsRepository

class ObserveAllUseCase(private val repository: NotificationsRepository) {
    /**
     * The repository stream is returned only after it passes through distinctUntilChanged.
     */
    operator fun invoke() = repository.observeAll().distinctUntilChanged()
}
