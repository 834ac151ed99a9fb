package app.di2

import android.content.ContentResolver
import app.config.UserProfile
import fortuna.vegas.android.data.local.sharedpreferences.DataPersistence
import app.chat.LocalStore
import qv.InstanceParams
import tv.Scope

/**
 * All three dependencies come from the scope, so ContentResolver must be registered as well as
 * DataPersistence and UserProfile.
 */
class ResolverStoreFactory : (Scope, InstanceParams) -> LocalStore {
    override fun invoke(scope: Scope, p: InstanceParams): LocalStore {
        val resolver = scope.get<ContentResolver>()
        val persistence = scope.get<DataPersistence>()
        val user = scope.get<UserProfile>()
        return LocalStore(resolver, persistence, user)
    }
}
