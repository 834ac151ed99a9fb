/*
 * Registers four singletons, each with its own new factory instance; the block takes effect only
 * when run on a Module, and onOptions(null) adds no options.
 */
package app.di2

import app.loginstate.ContextStore
import app.loginstate.DefaultStore
import app.logs.ui.LogList
import app.options.LogFilterAdapter
import org.koin.core.module.Module
import org.koin.core.module.dsl.onOptions

val CoreModule: Module.() -> Unit = {
    single<DefaultStore>(definition = DefaultFactory()).onOptions(null)
    single<LogList>(definition = LogListFactory()).onOptions(null)
    single<LogFilterAdapter>(definition = LogFilterAdapterFactory()).onOptions(null)
    single<ContextStore>(definition = ContextServiceFactory()).onOptions(null)
}
