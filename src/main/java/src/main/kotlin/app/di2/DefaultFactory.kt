package app.di2

import app.loginstate.DefaultStore
import qv.InstanceParams
import tv.Scope

/**
 * Takes nothing from the scope; each call builds a fresh DefaultStore.
 */
class DefaultFactory : (Scope, InstanceParams) -> DefaultStore {
    override fun invoke(scope: Scope, p: InstanceParams): DefaultStore = DefaultStore()
}
