/*
 * Calls NotificationsRepository.reset through a suspend invoke and adds no logic.
 */
package app.usecase

import notifications5.NotificationsRepository

class ResetUseCase(private val repository: NotificationsRepository) {
    suspend operator fun invoke() = repository.reset()
}
