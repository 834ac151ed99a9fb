/*
 * Forwards an id unchanged to NotificationsRepository.deleteById through a suspend invoke.
 */
package app.usecase

import notifications5.NotificationsRepository

class DeleteByIdUseCase(private val repository: NotificationsRepository) {
    suspend operator fun invoke(id: Long) = repository.deleteById(id)
}
