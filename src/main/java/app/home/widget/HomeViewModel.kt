/*
 * Keeps the home screen's filtered widget list and a visibility flow, and refreshes cached account
 * data from a payment-statistics request. loadWidgetsIfEmpty reads items from UserProfile through
 * Koin and hands them to filterWidgets. filterWidgets filters inside a viewModelScope coroutine
 * and assigns widgets only when that coroutine runs. refreshAccountThen fetches on
 * Dispatchers.Default and updates or clears depositCount. It calls block on the main thread only
 * when persistAccountIfChanged reports a change.
 */
package app.home.widget

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.auth.AuthRepository
import app.catalog.CategoryRepository
import app.catalog.CollectionRepository
import app.catalog.GameRepository
import app.config.UserProfile
import app.config3.LobbySection
import app.loginstate.handleResult
import app.network3.GameRepository as RestService
import app.shuffle.VisibilityState
import fortuna.vegas.android.data.local.sharedpreferences.DataPersistence
import fortuna.vegas.android.data.model.Widget
import fortuna.vegas.android.data.model.entity.ClientEntity
import fortuna.vegas.android.data.model.retrofit.response.DepositInfoMapper
import fortuna.vegas.android.data.model.retrofit.response.PaymentStatisticsResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

class HomeViewModel(
    clientManager: AuthRepository,
    private val restService: RestService,
    private val dataPersistence: DataPersistence,
) : ViewModel(),
    KoinComponent {

    /**
     * Written only by filterWidgets' coroutine, so it stays null until that coroutine runs. A
     * result that filters down to nothing is empty, and the next loadWidgetsIfEmpty call fetches
     * and filters again.
     */
    var widgets: List<Widget>? = null
    val client = clientManager.loginState
    /**
     * Starts as Show, and requestRefresh switches it to Hide. A StateFlow ignores a value equal to
     * its current one, so repeated Hide emissions don't reach collectors again.
     */
    val uiState = MutableStateFlow<VisibilityState>(VisibilityState.Show)

    fun loadWidgetsIfEmpty(platformID: Int) {
        if (widgets.isNullOrEmpty()) {
            get<UserProfile>().getItemsPage(platformID).apply {
                filterWidgets(this)
            }
        }
    }

    fun requestRefresh() {
        viewModelScope.launch {
            uiState.emit(VisibilityState.Hide)
        }
    }

    /**
     * The returned Job lets the caller cancel the request or wait for it. With a null account
     * nothing is assigned, but the cache comparison still runs.
     */
    fun refreshAccountThen(account: ClientEntity?, block: () -> Unit): Job {
        val onSuccess: suspend (PaymentStatisticsResponse) -> Unit = {
            account?.depositCount = DepositInfoMapper.toDepositInfo(it.totalDepositCount)

            if (persistAccountIfChanged(account)) {
                // The coroutine runs on Default, so block is moved to the main thread here.
                withContext(Dispatchers.Main) {
                    block.invoke()
                }
            }
        }

        val onAuthFailure: suspend () -> Unit = {
            account?.depositCount = null
            if (persistAccountIfChanged(account)) {
                withContext(Dispatchers.Main) {
                    block.invoke()
                }
            }
        }

        return viewModelScope.launch(Dispatchers.Default) {
            // Every error result from handleResult is routed to onAuthFailure, whatever its cause.
            restService.fetchPaymentStatistics().handleResult(onSuccess = onSuccess, onError = { onAuthFailure() })
        }
    }

    fun filterWidgets(widgetList: List<Widget>): Job {
        return viewModelScope.launch {
            val filteredLobbyItems = widgetList.filter { it.visibility }
                .run {
                    // Hidden production mode keeps widgets flagged hiddenProd; otherwise they are
                    // dropped.
                    when (dataPersistence.isHiddenProductionMode()) {
                        true -> this
                        else -> filter { !it.hiddenProd }
                    }
                }.toMutableList()
                .apply {
                    // Outside hidden production mode, drop game-category widgets that match all hidden checks
                    removeIf {
                        // Only the first id is checked, and it may be null.
                        val id = it.id?.firstOrNull()
                        when (dataPersistence.isHiddenProductionMode()) {
                            true -> false
                            else -> it.view == LobbySection.GAME_CATEGORY.label &&
                                    CategoryRepository.isCategoryHidden(id) &&
                                    CollectionRepository.isHiddenCollection(id) &&
                                    GameRepository.isHiddenProvider(id)
                        }
                    }
                }
            widgets = filteredLobbyItems
        }
    }

    /**
     * @return true if account data (key/counter) actually changed
     */
    private fun persistAccountIfChanged(account: ClientEntity?): Boolean {
        val key = account?.accountBusinessPhase.orEmpty()
        val counter = account?.depositCount
        val token = account?.ageVerificationStatus
        // Example: same key, counter 3 against cached 2 gives true and writes all three values.
        // The token is saved but not compared, so a token-only change is never stored.
        val changed = key != dataPersistence.cachedKey || counter != dataPersistence.cachedCounter
        if (changed) {
            dataPersistence.cachedKey = key
            dataPersistence.cachedCounter = counter
            dataPersistence.cachedToken = token
        }
        return changed
    }
}
