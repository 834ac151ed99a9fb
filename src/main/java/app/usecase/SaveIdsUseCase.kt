/*
 * Forwards a set of ids to NotificationsRepository.saveIds; the Set type means no duplicates.
 */
package app.usecase

import notifications5.NotificationsRepository

class SaveIdsUseCase(private val repository: NotificationsRepository) {
    suspend operator fun invoke(ids: Set<Long>) = repository.saveIds(ids)
}
