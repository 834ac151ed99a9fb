/*
 * Builds the grid layout settings for the all-games list from its lobby configuration once, when
 * the view model is created. It also provides provider-specific text. loadBanner looks the
 * provider up on the IO dispatcher and emits its banner into bannerState, which starts as an empty
 * string.
 */
package app.games.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.catalog.GameRepository
import app.config.UserProfile
import app.config3.LobbySection
import app.loginstate.decodeText
import fortuna.vegas.android.data.model.GamesAdapterInfo
import fortuna.vegas.android.data.model.Padding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * Holds and processes data from config for UI representation
 */
class GamesViewModel(
    private val configurationRepository: UserProfile
) : ViewModel() {

    /**
     * With no all-games config, GamesAdapterInfo keeps its own defaults. Otherwise span count,
     * default size, load-more flag and item dimensions come from the config, while the two
     * positional false arguments and the padding stay fixed.
     */
    val gameConfig = findAllGamesConfig().let {
        val cols = it?.spanCount ?: 2
        val padding = Padding(16, 0, 16, 32)
        if (it != null) {
            GamesAdapterInfo(
                false,
                spanCount = cols,
                defaultSize = it.defaultSize,
                false,
                loadMore = it.loadMore,
                itemDimension = it.gameDimensions,
                padding = padding
            )
        } else {
            GamesAdapterInfo()
        }
    }
    var bannerState = MutableStateFlow<String>("")
        private set

    private fun findAllGamesConfig() = configurationRepository.getBalanceFor(LobbySection.ALLGAMES)

    /**
     * If the provider or its banner is null, nothing is emitted and bannerState keeps its previous
     * value. The returned Job lets the caller cancel the lookup.
     */
    fun loadBanner(providerId: String) = viewModelScope.launch(Dispatchers.IO) {
        GameRepository.instance.findProvider(providerId)?.let { provider ->
            provider.banner?.let { bannerState.emit(it) }
        }
    }

    /**
     * The template comes from decodeText for the given key, and the provider's name is substituted
     * into it.
     */
    fun formatPlaceholder(providerId: String): String {
        return String.format(decodeText("placeholder.games"), GameRepository.instance.providerName(providerId))
    }
}
