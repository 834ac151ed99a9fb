/*
 * Produces a LanguageViewModel wired with the market configuration and data persistence taken from
 * the given scope. The parameters holder is unused, and invoke simply delegates to create.
 */
package app.di2

import androidx.lifecycle.ViewModel
import app.language.LanguageViewModel
import market.MarketConfig
import fortuna.vegas.android.data.local.sharedpreferences.DataPersistence
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

// Koin view model definition that creates a LanguageViewModel.
class PlayerViewModel : (Scope, ParametersHolder) -> ViewModel {
    fun create(scope: Scope, params: ParametersHolder): ViewModel {
        // Resolved by type without a qualifier, so it receives whatever MarketConfig binding is
        // registered, such as the ConfigHolder singleton.
        val marketConfig: MarketConfig = scope.get(MarketConfig::class, null, null)

        return LanguageViewModel(
            config = marketConfig,
            dataPersistence = scope.get(DataPersistence::class, null, null)
        )
    }

    override operator fun invoke(scope: Scope, params: ParametersHolder): ViewModel = create(scope, params)
}
