/*
 * Creates an RalriRoViewModel each time Koin asks for one. It passes the GameRepository as
 * restService and the UserProfile as configurationRepository, along with data persistence, all
 * looked up by type in the given scope.
 */
package app.di2

import ralriro.RalriRoViewModel
import androidx.lifecycle.ViewModel
import app.config.UserProfile
import app.network3.GameRepository
import fortuna.vegas.android.data.local.sharedpreferences.DataPersistence
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

// Koin view model definition that creates an RalriRoViewModel.
class SettingsViewModel : (Scope, ParametersHolder) -> ViewModel {
    fun create(scope: Scope, params: ParametersHolder): ViewModel {
        val gameRepository: GameRepository = scope.get(GameRepository::class, null, null)

        return RalriRoViewModel(
            restService = gameRepository,
            configurationRepository = scope.get(UserProfile::class, null, null),
            dataPersistence = scope.get(DataPersistence::class, null, null)
        )
    }

    /**
     * Lets the instance be passed where Koin expects a definition lambda; parameters are ignored.
     */
    override operator fun invoke(scope: Scope, params: ParametersHolder): ViewModel = create(scope, params)
}
