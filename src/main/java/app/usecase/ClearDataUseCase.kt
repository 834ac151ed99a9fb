/*
 * Wraps NotificationsRepository.clearData in a suspend invoke and adds no checks.
 */
package app.usecase

import notifications5.NotificationsRepository

class ClearDataUseCase(private val repository: NotificationsRepository) {
    suspend operator fun invoke() = repository.clearData()
}
