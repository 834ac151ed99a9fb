package app.usecase

import ct.g_2
import notifications5.NotificationsRepository

class ObserveCountUseCase(private val repository: NotificationsRepository) {
    /**
     * The count stream is returned only after it passes through g_2.m.
     */
    operator fun invoke() = g_2.m(repository.observeCount())
}
