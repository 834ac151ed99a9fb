package app.di2

import app.network.ApiClient
import app.prefs.Logger2
import app.provider.ProviderContract
import deposit.TicketDepositTexts
import org.koin.core.module.Module

/**
 * Applied to a Koin Module; each type is registered once as a singleton whose definition lambda
 * comes from a factory object.
 */
internal object CoreModule2 : (Module) -> Unit {
    override operator fun invoke(module: Module) {
        module.single<TicketDepositTexts>(definition = BridgeFactory.instance)

        module.single<ProviderContract>(definition = ProviderFactory.instance)

        module.single<Logger2>(definition = ProviderFactoryC.instance)

        module.single<ApiClient>(definition = ApiClientFactory.instance)
    }
}
