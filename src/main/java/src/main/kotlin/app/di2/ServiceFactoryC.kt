package app.di2

import km.ServiceImplC
import qv.InstanceParams
import tv.Scope

/**
 * Takes nothing from the scope; each call builds a fresh ServiceImplC.
 */
class ServiceFactoryC : (Scope, InstanceParams) -> ServiceImplC {
    override fun invoke(scope: Scope, p: InstanceParams): ServiceImplC = ServiceImplC()
}
