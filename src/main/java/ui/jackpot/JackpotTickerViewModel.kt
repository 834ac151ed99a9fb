/*
 * The view calls changeJackpotType, which waits for the matching ticker source to report it is
 * loaded, builds the provider list, hands the list to the callback on the main thread, and selects
 * the first provider. A selection deactivates the active provider, activates the new one, loads
 * its games on IO and emits a copy through selectedProvider. Next, previous and open all start
 * from the first provider marked active.
 */
package ui.jackpot

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.catalog.GameRepository
import app.catalog.TickerManager
import app.catalog.TickerManager2
import app.ui.JackpotProviderUI
import data.repository.GamesRepository
import fortuna.vegas.android.data.model.GamesAdapterInfo
import fortuna.vegas.android.presentation.main.MainNavigationEvent
import fortuna.vegas.android.presentation.main.Navigator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * State of the jackpots widget: the jackpot providers of the widget's type, which one is selected,
 * and the games of the selected one.
 *
 * Type "old" shows the providers that have jackpots (their tickers come from TickerManager); any
 * other type shows the new CMS jackpots (tickers from TickerManager2).
 */
class JackpotTickerViewModel(private val gamesRepository: GamesRepository) : ViewModel() {

    /**
     * Replaced as a whole by changeJackpotType. Which provider is selected is kept on the items
     * through their active flag, not in a field here.
     */
    private var providers: List<JackpotProviderUI> = listOf()

    /**
     * Decides where the providers and the games come from and which total ticker key is returned.
     * It is set before loading starts, so getTotalTickerKey reflects a new type at once.
     */
    private var type = OLD_TYPE

    /**
     * The coroutine of the latest selection. It is cancelled when another selection starts, so a
     * slow game load cannot emit over a newer choice.
     */
    private var selectJob: Job? = null

    /** The selected provider, emitted as a copy each time it is selected, with its games. */
    val selectedProvider = MutableStateFlow<JackpotProviderUI?>(null)

    /** Set by the view while the first selection should jump instead of animating. */
    var tickerEnabled = false

    fun getProviders(): List<JackpotProviderUI> = providers

    /**
     * Loads the providers of [type] once their tickers are loaded, hands them to [block] on the
     * main thread and selects the first one.
     */
    fun changeJackpotType(type: String, block: (List<JackpotProviderUI>) -> Unit) {
        this.type = type
        viewModelScope.launch(Dispatchers.Default) {
            val loaded = if (type == OLD_TYPE) {
                // Suspends until jackpotState emits true; only then are the jackpot providers
                // looked up.
                TickerManager.jackpotState.first { it == true }
                GameRepository.providersById(GameRepository.jackpotProviderIds()).map { it.toProviderJackpotsItem() }
            } else {
                TickerManager2.selectedTickerState.first { it == true }
                TickerManager2.tickerHistory.map { it.toProviderJackpotsItem(showJackpotAmount = true) }
            }
            // Stored even when empty, so an empty load clears the old providers; in that case the
            // callback is not called and nothing is selected.
            providers = loaded
            if (loaded.isEmpty()) return@launch
            withContext(Dispatchers.Main) {
                block(loaded)
            }
            // Runs after the callback has finished on Main, so the view has the list before the
            // first selection is emitted.
            selectProvider(loaded.first())
        }
    }

    /**
     * With three providers and the second one active this returns 1. With none active it returns
     * 0, and it also returns 0 for an empty list.
     */
    fun findActiveIndex(): Int {
        val activeIndex = providers.indexOfFirst { it.active }
        // With no active provider the first one counts as current.
        return if (activeIndex != -1) activeIndex else 0
    }

    /**
     * For an empty list findActiveIndex is 0 and lastIndex is -1, so this returns false.
     */
    fun hasNextProvider(): Boolean = findActiveIndex() < providers.lastIndex

    fun hasPreviousProvider(): Boolean = findActiveIndex() > 0

    fun selectNextProvider() {
        // getOrNull turns a call at the last provider into a no-op instead of an index error.
        providers.getOrNull(findActiveIndex() + 1)?.let { selectProvider(it) }
    }

    fun selectPreviousProvider() {
        // At the first provider the index is -1, which getOrNull turns into a no-op.
        providers.getOrNull(findActiveIndex() - 1)?.let { selectProvider(it) }
    }

    /**
     * The banner is three screen widths wide; this is the share of a screen width it moves per
     * provider, so at the last provider it has moved two screen widths.
     */
    fun getBannerWidthRatio(): Float = if (providers.size > 1) 2f / (providers.size - 1) else 0f

    /** Opens the games of the selected provider; a new CMS jackpot opens its old CMS provider. */
    fun openJackpotGames() {
        // Uses the same fallback to index 0 as next and previous, so with no provider active the
        // first one opens.
        val provider = providers.getOrNull(findActiveIndex()) ?: return
        Navigator.navigate(MainNavigationEvent.ProviderGames(provider.oldCmsProviderId ?: provider.providerId))
    }

    /** Code of the ticker that holds the total of all jackpots of the current type. */
    fun getTotalTickerKey(): String =
        if (type == OLD_TYPE) "jackpotTotalTicker" else "jackpotTotalTickerNewCms"

    /**
     * Launched on Main.immediate, so when the caller is already on the main thread the
     * deactivation and activation run right away, before the first suspension.
     */
    private fun selectProvider(provider: JackpotProviderUI) = viewModelScope.launch(Dispatchers.Main.immediate) {
        selectJob?.cancel()
        // Records this coroutine's own Job so the next selection can cancel it; a cancellation
        // stops the work at withContext or emit.
        selectJob = coroutineContext[Job]
        // Clears the previous selection before marking the new one, so findActiveIndex then finds
        // the new provider.
        providers.firstOrNull { it.active }?.deactivate()
        provider.activate()
        // A provider's jackpot games are its top jackpot games; a new CMS jackpot lists its game
        // codes.
        val games = withContext(Dispatchers.IO) {
            if (type == OLD_TYPE) {
                // An unknown provider id, or a provider without top jackpot games, passes an empty
                // list to loadGames.
                gamesRepository.loadGames(GameRepository.findProvider(provider.providerId)?.topJackpotGames.orEmpty())
            } else {
                gamesRepository.fetchGamesByCodes(provider.gameCodes)
            }
        }
        // Written onto the provider object held in providers, so the games stay on it after the
        // emit.
        provider.adapterInfo = GamesAdapterInfo(items = games)
        // The copy is taken after adapterInfo is set, so collectors receive the provider together
        // with its games.
        selectedProvider.emit(provider.copy())
    }

    private companion object {
        /**
         * Compared as an exact string, so "OLD" or any other value counts as the new CMS type.
         */
        const val OLD_TYPE = "old"
    }
}
