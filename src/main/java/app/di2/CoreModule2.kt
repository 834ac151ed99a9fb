/*
 * Registers four singletons on the Koin module it is invoked with. Each is built lazily by its own
 * factory object on first request and then reused for every later request of that type.
 */
package app.di2

import retrofit2.Retrofit
import app.prefs.Logger
import ei.ProviderContract
import deposit.TicketDepositTexts
import org.koin.core.module.Module

internal object CoreModule2 : (Module) -> Unit {
    override operator fun invoke(module: Module) {
        module.single<TicketDepositTexts>(definition = BridgeFactory())

        module.single<ProviderContract>(definition = ProviderFactory())

        module.single<Logger>(definition = LoggerFactory())

        module.single<Retrofit>(definition = ApiClientFactory())
    }
}
