package app.usecase

import ct.g_2
import notifications5.NotificationsRepository

class ObserveLatestUseCase(private val repository: NotificationsRepository) {
    /**
     * Not a suspend function; the stream is returned only after it passes through g_2.m.
     */
    operator fun invoke() = g_2.m(repository.observeLatest())
}
