/*
 * Builds a LocalStore from the ContentResolver, DataPersistence and UserProfile, resolved from the
 * same scope in that order.
 */
package app.di2

import android.content.ContentResolver
import app.config.UserProfile
import fortuna.vegas.android.data.local.sharedpreferences.DataPersistence
import app.chat.LocalStore
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class ResolverStoreFactory : (Scope, ParametersHolder) -> LocalStore {
    override fun invoke(scope: Scope, p: ParametersHolder): LocalStore {
        val resolver = scope.get<ContentResolver>()
        val persistence = scope.get<DataPersistence>()
        val user = scope.get<UserProfile>()
        // The constructor takes them in resolution order; a missing binding makes its get throw
        // before LocalStore exists.
        return LocalStore(resolver, persistence, user)
    }
}
