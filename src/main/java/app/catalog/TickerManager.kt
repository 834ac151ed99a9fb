/*
 * Loads jackpot tickers from up to three sources in parallel and merges them into one shared list.
 * It publishes a copy of that list through a state flow, then keeps raising each amount on a
 * timer, never above a per-code limit. onResume cancels both jobs and starts a fresh load, which
 * clears the list, waits for every source, publishes, and then starts the increment loop. onPause
 * cancels both jobs and resets the list and both flows. createDialog lets a lifecycle owner
 * receive formatted amounts for one game, and getTickerCodes and isEmpty read the latest snapshot.
 */
package app.catalog

import android.content.Context
import android.util.Log
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.config.UserProfile
import app.loginstate.AppVersion
import app.loginstate.awaitCall
import app.loginstate.handleResult
import app.loginstate.toLowerCaseDefault
import app.network3.ClientRepository
import app.network3.JackpotRepository
import data.repository.GamesRepository
import fortuna.vegas.android.data.model.JackpotTicker
import fortuna.vegas.android.data.model.retrofit.response.CasinoInfo
import fortuna.vegas.android.data.model.retrofit.response.GameWinnerResponse
import fortuna.vegas.android.data.model.retrofit.response.JackpotTickersThirdPartyResponseItem
import gamefilter.CurrencyFormats
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

/**
 * Jackpot ticker management - loads the tickers and keeps their amounts
 * counting up while active.
 */
object TickerManager : KoinComponent, CollectionsView {
    /**
     * Holds the increment loop, which runs in its own scope and is not a child of pollingJob, so
     * both jobs are cancelled separately.
     */
    private var job: Job? = null
    private var pollingJob: Job? = null

    private val tickerService: ClientRepository by inject()
    private val tickerApi: JackpotRepository by inject()
    private val settings: UserProfile by inject()

    private val currency: CurrencyFormats by inject()
    private val repository: GamesRepository by inject()

    /**
     * Sorts by amount, largest first: for amounts 5 and 9, compare returns a positive value, so 9
     * comes first.
     */
    class AmountComparator : Comparator<JackpotTicker> {
        override fun compare(a: JackpotTicker, b: JackpotTicker): Int {
            return compareValues(b.amount, a.amount)
        }
    }

    /**
     * Synchronized because the source coroutines run on the IO dispatcher and may add tickers at
     * the same time.
     */
    private val tickerList = java.util.Collections.synchronizedList(java.util.ArrayList<JackpotTicker>())
    /**
     * Null means not loaded yet or paused, which is different from a load that found no tickers.
     */
    private val tickersState = kotlinx.coroutines.flow.MutableStateFlow<ArrayList<JackpotTicker>?>(null)
    /**
     * Becomes true once the first snapshot is published and goes back to null on pause.
     */
    val jackpotState = kotlinx.coroutines.flow.MutableStateFlow<Boolean?>(null)

    /**
     * Adds nothing when realName is null, when the call fails or when the body has no game data.
     */
    private suspend fun fetchJackpotTickers() {
        val baseUrl = settings.realName ?: return
        // Swaps the placeholder token for the "&currency" query parameter before the request is
        // built.
        val url2 = baseUrl.replace(
            "\u00a4cy", "&currency"
        )

        val call = tickerApi.createCall(url2)

        val result = awaitCall(call)
        if (result != null && result.isSuccessful) {
            val games = repository.fetchGames()
            // Keeps one copy of each jackpot code, and only tickers whose game is in this set are
            // added.
            val gameIds = games.map { it.jackpotCode }.toSet().toList()
            val casinoData = result.body() as CasinoInfo?
            casinoData?.gameData?.let {
                tickerList.addAll(it.filter { ticker -> gameIds.contains(ticker.game) }.map { convertToLocal(it) })
            }
        }
    }

    private suspend fun collectTickers() {
        val tickerKey = settings.addressLine ?: return
        val resultt = tickerService.loadSettings(tickerKey)
        resultt.handleResult({
            // Each item is converted with the conversion rate of its own provider.
            tickerList.addAll(it.map { convertJackpot(it) })
        })
    }

    private suspend fun collectTickerFlow() {
        val resultt = tickerService.loadFlags()
        resultt.handleResult({
            // Only the first item is used, tagged as "jackpotTotalTicker", and an empty result
            // adds nothing.
            it.firstOrNull()?.let { item ->
                convertJackpot(item, "jackpotTotalTicker")
            }?.let { ticker ->
                tickerList.add(ticker)
            }
        })
    }

    private fun startPolling(): Job {
        val scope = kotlinx.coroutines.CoroutineScope(Job() + Dispatchers.IO)
        return scope.launch {
            tickerList.clear()
            // Each async finishes only after the coroutine it launched has finished, so the three
            // awaits hold back the snapshot until every enabled source is done.
            val a = async { startTickerFeed(this) }
            val b = async { startJackpotUpdates(this) }
            val c = async { startBackgroundTicker(this) }
            a.await()
            b.await()
            c.await()
            // Publishes a copy, so later changes to tickerList do not show up in the published
            // snapshot.
            tickersState.value = ArrayList<JackpotTicker>(tickerList)
            jackpotState.emit(true)

            startIncrementing(settings.playTime)
        }
    }

    private fun startIncrementing(intervalMillis: Long) {
        job = kotlinx.coroutines.CoroutineScope(Dispatchers.Default).launch {
            while (isActive) {
                // Ends the loop once onPause has set the snapshot to null.
                val currentTickers = tickersState.value ?: return@launch
                val updatedTickers = ArrayList(currentTickers.map { item ->
                    val limit = settings.getLimitFor(item.code)
                    // For example, an amount that grows to 105 with a limit of 100 is stored as
                    // 100.
                    item.copy(amount = item.getIncrementedAmount().coerceAtMost(limit))
                })

                tickersState.update { updatedTickers }

                delay(intervalMillis)
            }
        }
    }

    override fun onResume() {
        Log.i("TICKER", "Tickers onResume")
        // When the feature is off, nothing is loaded, so both flows stay null.
        if (isFeatureEnabled) {
            pollingJob?.cancel()
            job?.cancel()
            pollingJob = startPolling()
        }
    }

    override fun onPause() {
        Log.i("TICKER", "Tickers onPause")
        pollingJob?.cancel()
        job?.cancel()
        tickerList.clear()
        tickersState.value = null
        jackpotState.value = null
    }

    private fun startJackpotUpdates(scope: CoroutineScope) {
        if (settings.isUnderage)
            scope.launch { fetchJackpotTickers() }
    }

    private fun startTickerFeed(scope: CoroutineScope) {
        if (settings.isGdprAccepted)
            scope.launch { collectTickers() }
    }

    private fun startBackgroundTicker(scope: CoroutineScope) {
        scope.launch { collectTickerFlow() }

    }

    /**
     * Read once, when the object is first used.
     */
    val isFeatureEnabled: Boolean = AppVersion.isAtLeast(28)

    private fun convertToLocal(winner: GameWinnerResponse): JackpotTicker {
        return winner.toLocalTicker()
    }

    private fun convertJackpot(
        ticker: JackpotTickersThirdPartyResponseItem,
        tickerType: String? = null
    ): JackpotTicker {
        return ticker.toLocalTicker(settings.getConversionRate(ticker.provider), tickerType)
    }

    /**
     * The match ignores case, and a null code never matches.
     */
    private fun findTickerByCode(code: String?) = tickersState.value?.firstOrNull {
        it.code.lowercase() == code?.lowercase()
    }

    override fun createDialog(
        context: Context,
        gameId: String?,
        category: String?,
        useShort: Boolean,
        block: (String, String) -> Unit
    ): Job {
        // Throws ClassCastException if the context is not a LifecycleOwner.
        val owner = context as LifecycleOwner
        return owner.lifecycleScope.launch {
            owner.repeatOnLifecycle(Lifecycle.State.CREATED) {

                // Runs on every emission, including null and each increment step, and block is
                // only called when a matching ticker exists.
                tickersState.collect {
                    kotlinx.coroutines.CoroutineScope(Dispatchers.Default).launch {
                        val targetTicker = findTickerByCode(gameId)
                        withContext(Dispatchers.Main) {
                            targetTicker?.let {
                                val formattedAmount = formatAmount(currency, it.amount, useShort)
                                block(formattedAmount, targetTicker.code)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Trims the ticker's provider name but strips all spaces from the argument, then returns the
     * codes of the three largest amounts, or an empty list before a snapshot exists.
     */
    fun getTickerCodes(provider: String) = tickersState.value?.filter {
        it.provider.trim().toLowerCaseDefault() == provider.replace(" ", "").toLowerCaseDefault()
    }?.sortedWith(AmountComparator())?.take(3)?.map { it.code }.orEmpty()

    /**
     * True both before loading and when the load found no tickers.
     */
    val isEmpty: Boolean
        get() = tickersState.value.isNullOrEmpty()
}
