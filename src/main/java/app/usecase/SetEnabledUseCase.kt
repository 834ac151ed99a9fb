/*
 * Forwards the flag unchanged to NotificationsRepository.setEnabled through a suspend invoke.
 */
package app.usecase

import notifications5.NotificationsRepository

class SetEnabledUseCase(private val repository: NotificationsRepository) {
    suspend operator fun invoke(isEnabled: Boolean) = repository.setEnabled(isEnabled)
}
