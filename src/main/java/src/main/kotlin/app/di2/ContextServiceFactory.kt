package app.di2

import android.content.Context
import app.loginstate.ContextStore
import qv.InstanceParams
import tv.Scope

/**
 * Needs a Context registered in the scope before resolving ContextStore.
 */
class ContextServiceFactory : (Scope, InstanceParams) -> ContextStore {
    override fun invoke(scope: Scope, p: InstanceParams): ContextStore =
        ContextStore(scope.get<Context>())
}
