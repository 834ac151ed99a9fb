package app.di2

import ei.ProviderContract
import ep.ProviderImpl
import qv.InstanceParams
import tv.Scope

/**
 * Takes nothing from the scope; returns a new ProviderImpl typed as ProviderContract.
 */
class ProviderFactory : (Scope, InstanceParams) -> ProviderContract {
    override fun invoke(scope: Scope, p: InstanceParams): ProviderContract = ProviderImpl()
}
