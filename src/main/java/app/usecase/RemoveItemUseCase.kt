/*
 * Forwards a whole NotificationDto, not its id, to NotificationsRepository.removeItem through a
 * suspend invoke.
 */
package app.usecase

import app.data.model.NotificationDto
import notifications5.NotificationsRepository

class RemoveItemUseCase(private val repository: NotificationsRepository) {
    suspend operator fun invoke(item: NotificationDto) = repository.removeItem(item)
}
