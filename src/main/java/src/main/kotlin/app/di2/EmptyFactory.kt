package app.di2

import eq.DefaultRepository
import eq.EventBus
import qv.InstanceParams
import tv.Scope

/**
 * Ignores scope and parameters; each call returns a new DefaultRepository exposed as EventBus.
 */
internal object EmptyFactory : (Scope, InstanceParams) -> EventBus {
    override fun invoke(scope: Scope, p: InstanceParams): EventBus = DefaultRepository()
}
