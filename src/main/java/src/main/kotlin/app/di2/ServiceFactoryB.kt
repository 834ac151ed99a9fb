package app.di2

import jm.LogList
import qv.InstanceParams
import tv.Scope

/**
 * Takes nothing from the scope; each call builds a fresh LogList.
 */
class ServiceFactoryB : (Scope, InstanceParams) -> LogList {
    override fun invoke(scope: Scope, p: InstanceParams): LogList = LogList()
}
