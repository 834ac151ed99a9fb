/*
 * Reads two flags once when the model is built and offers a popup request that fetches a token for
 * "vegas_rg_popup" off the main thread. It then switches to the main thread to pass back the
 * returned URL, or to call a fallback when the URL is missing or the request fails.
 */
package app.promo

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import market.MarketConfig
import app.config.UserProfile
import app.loginstate.handleResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.network3.AuthRepository2

class AccountViewModel(
    marketConfig: MarketConfig,
    configurationRepository: UserProfile,
    private val clientService: AuthRepository2
) : ViewModel() {

    /**
     * Evaluated once at construction, so later config changes are not seen by this instance.
     */
    val isMarketEnabled: Boolean = marketConfig.isEnabled()

    val isRgEnabled: Boolean = configurationRepository.isSelfExcluded

    /**
     * Returns the launched Job; running in viewModelScope ties the request to this ViewModel's
     * lifetime.
     */
    fun showRgPopup(
        onSuccess: (url: String) -> Unit,
        onDefaultState: () -> Unit = {}
    ) = viewModelScope.launch(Dispatchers.IO) {
        clientService
            .fetchToken("vegas_rg_popup")
            .handleResult(
                onSuccess = {
                    val url = it.urls?.url
                    withContext(Dispatchers.Main) {
                        // A response without a URL is handled the same way as an error.
                        if (url != null) onSuccess(url)
                        else onDefaultState()
                    }
                },
                onError = {
                    withContext(Dispatchers.Main) {
                        onDefaultState()
                    }
                }
            )
    }
}
