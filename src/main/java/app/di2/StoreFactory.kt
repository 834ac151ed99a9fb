/*
 * Builds the NotificationSocketManager from four scope lookups: DataPersistence, UserProfile,
 * AccountViewModel and CurrencyFormats.
 */
package app.di2

import accountaction.AccountViewModel
import notifications.NotificationSocketManager
import app.config.UserProfile
import fortuna.vegas.android.data.local.sharedpreferences.DataPersistence
import gamefilter.CurrencyFormats
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class StoreFactory : (Scope, ParametersHolder) -> NotificationSocketManager {
    override fun invoke(scope: Scope, p: ParametersHolder): NotificationSocketManager {
        val persistence = scope.get<DataPersistence>()
        val user = scope.get<UserProfile>()
        val accountVm = scope.get<AccountViewModel>()
        val currency = scope.get<CurrencyFormats>()
        // Arguments are passed in the order they were resolved; any missing binding makes its get
        // throw before the manager is constructed.
        return NotificationSocketManager(persistence, user, accountVm, currency)
    }
}
