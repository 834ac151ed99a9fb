package app.di2

import ei.Logger2
import ep.ProviderImplC
import qv.InstanceParams
import tv.Scope

/**
 * Takes nothing from the scope; returns a new ProviderImplC typed as Logger2.
 */
class ProviderFactoryC : (Scope, InstanceParams) -> Logger2 {
    override fun invoke(scope: Scope, p: InstanceParams): Logger2 = ProviderImplC()
}
