/*
 * Keeps a list of providers with one flagged active, and publishes the chosen provider and its
 * games through selectedProvider. refreshProviders builds the list once from GameRepository's
 * top-level providers that have selectedProvider set. It hands ProviderAdapterInfo and the active
 * index to the caller on the main thread, then selects the active provider. selectNext and
 * selectPrevious step one place from the current provider, report the new index, then call
 * selectProvider. selectProvider moves the active flag, fetches games on IO and posts a
 * ProviderUI.
 */
package games.provider.view

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.catalog.GameRepository
import app.loginstate.fetchByType
import app.navigation.ColorRes
import app.ui.ProviderUI
import data.repository.GamesRepository
import fortuna.vegas.android.data.model.GamesAdapterInfo
import fortuna.vegas.android.data.model.ProviderAdapterInfo
import fortuna.vegas.android.data.model.retrofit.response.ProviderResponseItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ProviderSelectViewModel constructor(
    val identifier: String,
    private val gamesRepository: GamesRepository
) : ViewModel() {

    /**
     * Falls back to 0 when no provider is active, even for an empty list, so callers must check
     * for an empty list before indexing with it.
     */
    val activeIndex: Int
        get() = providers.indexOfFirst { it.active }.let { if (it == -1) 0 else it }

    val currentProvider: ProviderResponseItem?
        get() = selectedProvider.value?.provider

    private var providers: List<ProviderResponseItem> = listOf()
    val providerState = ProviderAdapterInfo()

    val selectedProvider: MutableLiveData<ProviderUI?> = MutableLiveData(null)

    private var selectJob: Job? = null

    fun selectNext(block: (Int) -> Unit) = viewModelScope.launch(Dispatchers.Default) {
        // Returns when nothing is selected or the selected provider is not in the list. With three
        // providers and the last one selected, getOrNull(3) is null and nothing happens.
        val index = currentProvider?.let { providers.indexOf(it) }.takeIf { it != -1 } ?: return@launch
        val nextProvider = providers.getOrNull(index + 1) ?: return@launch

        // The caller gets the new index on the main thread before the new selection starts.
        withContext(Dispatchers.Main) {
            block(index + 1)
        }

        selectProvider(nextProvider)
    }

    fun selectPrevious(block: (Int) -> Unit) = viewModelScope.launch(Dispatchers.Default) {
        val index = currentProvider?.let { providers.indexOf(it) }.takeIf { it != -1 } ?: return@launch
        val prevProvider = providers.getOrNull(index - 1) ?: return@launch

        withContext(Dispatchers.Main) {
            block(index - 1)
        }

        selectProvider(prevProvider)
    }

    fun refreshProviders(block: (ProviderAdapterInfo, Int) -> Unit) =
        viewModelScope.launch(Dispatchers.Default) {
            // The list is built only on the first call. Later calls reuse it, along with its
            // active flags.
            if (providers.isEmpty() && selectedProvider.value == null) {
                // This is read before the list is filled, so it is 0 on the first build and the
                // first provider is activated.
                val active = activeIndex
                providers = GameRepository.instance.topLevelProviders()
                    .filter { it.selectedProvider }
                    .map { it.copy() }
                    .also { it.getOrNull(active)?.activate() }
            }

            if (providers.isEmpty()) return@launch

            val activePosition = activeIndex
            providerState.providers = providers
            val loadProvider = providers[activePosition]

            withContext(Dispatchers.Main) { block(providerState, activeIndex) }

            // Selection runs only when the published provider differs from the active one by
            // equals.
            if (selectedProvider.value?.provider != loadProvider) {
                selectProvider(provider = providers[activeIndex])
            }
        }


    fun selectProvider(provider: ProviderResponseItem) = viewModelScope.launch(Dispatchers.Main.immediate) {
        // A newer selection cancels the one before it, so the flags are changed on the main thread
        // one selection at a time and only the last selected provider's games are shown.
        selectJob?.cancel()
        // Stores this coroutine's own Job so the next call can cancel it.
        selectJob = coroutineContext[Job]
        // Deactivate the current active provider
        providers.find { provider -> provider.active }?.let { it.active = false }

        // Activate the matching provider, or stop if it is not in the list
        val newActiveProvider = providers.find { it == provider }?.also {
            it.active = true
        } ?: return@launch

        // If a newer selection cancels this job during the fetch, its result is never posted.
        val gameWholeInfo = withContext(Dispatchers.IO) { fetchByType(newActiveProvider.id, gamesRepository) }

        val providerUI = ProviderUI(
            provider,
            GamesAdapterInfo(
                isHorizontal = true,
                items = gameWholeInfo,
                itemTextColor = ColorRes.providerGamesBackground,
                gameUISpecifics = emptyList()
            )
        )
        selectedProvider.value = providerUI
    }
}
