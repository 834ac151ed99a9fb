/*
 * Holds the layout mode the view toggles, loads bonuses into a shared flow without replay, and
 * builds the promotion address to open. Both actions and their callbacks run on
 * Dispatchers.Default.
 */
package ralriro

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import fortuna.vegas.android.data.local.sharedpreferences.DataPersistence
import fortuna.vegas.android.data.model.retrofit.response.RalriRo
import fortuna.vegas.android.presentation.main.MainNavigationEvent
import fortuna.vegas.android.presentation.main.Navigator
import app.config.UserProfile
import app.loginstate.handleResult
import app.network3.GameRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

internal class RalriRoViewModel(
    private val restService: GameRepository,
    private val configurationRepository: UserProfile,
    private val dataPersistence: DataPersistence
) : ViewModel() {
    val bonuses = MutableSharedFlow<RalriRo>()
    var layoutMode = LinearLayoutManager.HORIZONTAL
    val isLinearLayout: Boolean
        get() = layoutMode == LinearLayoutManager.HORIZONTAL

    // Reports true only if user logged-in and there are some active bonuses
    fun checkHasBonuses(block: (Boolean) -> Unit) {
        viewModelScope.launch(Dispatchers.Default) {
            // A logged-out user gets false without any request.
            val isLoggedIn = dataPersistence.isLoggedIn()
            if (!isLoggedIn) {
                block(false)
                return@launch
            }

            restService.loadPamsDefaults().handleResult(
                onSuccess = {
                    bonuses.emit(it)
                    block(!it.bonuses.isNullOrEmpty())
                },
                onError = { block(false) }
            )
        }
    }

    fun requestPromotion(accountType: String?) {
        viewModelScope.launch(Dispatchers.Default) {
            val jurisdiction = configurationRepository.getJurisdictionCode()
            // Navigation happens only when errorText is null, and no onError handler is passed.
            restService.fetchUrlsMap(jurisdiction).handleResult(onSuccess = {
                if (it.errorText == null) {
                    accountType?.let { accountType ->
                        it.urlsMap?.get("1")
                            ?.replace("[number]", accountType)
                    }?.let { url ->
                        Navigator.navigate(MainNavigationEvent.WebView2(url, "promotion_account_type"))
                    }
                }
            })
        }
    }
}
