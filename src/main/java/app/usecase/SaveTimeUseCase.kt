/*
 * Forwards lastUnixSec unchanged to NotificationsRepository.saveTime and does no unit conversion.
 */
package app.usecase

import notifications5.NotificationsRepository

class SaveTimeUseCase(private val repository: NotificationsRepository) {
    suspend operator fun invoke(lastUnixSec: Long) = repository.saveTime(lastUnixSec)
}
