package app.di2

import accountaction.AccountViewModel
import notifications.NotificationSocketManager
import app.config.UserProfile
import fortuna.vegas.android.data.local.sharedpreferences.DataPersistence
import gamefilter.CurrencyFormats
import qv.InstanceParams
import tv.Scope

/**
 * Pulls a view model from the scope, so AccountViewModel must be registered where this manager is
 * resolved; the four values are passed in resolution order.
 */
class StoreFactory : (Scope, InstanceParams) -> NotificationSocketManager {
    override fun invoke(scope: Scope, p: InstanceParams): NotificationSocketManager {
        val persistence = scope.get<DataPersistence>()
        val user = scope.get<UserProfile>()
        val accountVm = scope.get<AccountViewModel>()
        val currency = scope.get<CurrencyFormats>()
        return NotificationSocketManager(persistence, user, accountVm, currency)
    }
}
