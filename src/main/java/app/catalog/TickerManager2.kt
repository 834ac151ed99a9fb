/*
 * Keeps one app-wide list of jackpot tickers, fetched on resume, advanced by a polling loop and
 * pushed to screens as formatted amounts. onResume fetches jackpots and turns each main jackpot
 * and its levels into tickers, then adds a total ticker. It copies that list into tickersState and
 * starts polling at the interval from getTimestamp. Each poll replaces tickersState with advanced
 * copies, and createDialog collects the flow and reports the largest matching ticker. onPause
 * cancels both jobs and resets the shared state to null.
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
import app.loginstate.handleResult
import app.network3.JackpotRepository
import fortuna.vegas.android.data.model.JackpotTicker
import fortuna.vegas.android.data.model.retrofit.response.Jackpot
import gamefilter.CurrencyFormats
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

object TickerManager2 : KoinComponent, CollectionsView {

    private val apiService: JackpotRepository by inject()

    private val sessionRepository: UserProfile by inject()

    private val balanceRepository: CurrencyFormats by inject()

    private var refreshJob: Job? = null

    private var resumeJob: Job? = null

    /**
     * Working buffer filled during a fetch; screens only see it once resumeRefresh copies it into
     * tickersState.
     */
    private var tickers: MutableList<JackpotTicker> = arrayListOf()

    /**
     * Null before the first fetch and after onPause; startPolling ends its loop when it finds null
     * here.
     */
    private var tickersState = MutableStateFlow<ArrayList<JackpotTicker>?>(null)

    /**
     * Emitted as true once a fetch has published tickers, and reset to null on pause.
     */
    val selectedTickerState = MutableStateFlow<Boolean?>(null)

    var tickerHistory = arrayListOf<Jackpot>()
        private set

    /**
     * When false, onResume fetches nothing, so tickersState stays null and createDialog never
     * calls back.
     */
    private val tickersEnabled = AppVersion.isAtLeast(28)

    /**
     * Matches ticker code to locale ignoring case, and the largest amount wins: codes "eur" at 10
     * and "EUR" at 25 for locale "Eur" give the 25 ticker. A null locale matches nothing.
     */
    private fun findTicker(locale: String?): JackpotTicker? {
        return tickersState.value?.filter { it.code.lowercase() == locale?.lowercase() }
            ?.maxByOrNull { it.amount }
    }

    private suspend fun fetchTickers(onCallback: () -> Unit) {
        val result = apiService.fetchJackpots()
        // The callback runs only when the result holds a non-null list; a null list leaves
        // tickerHistory unchanged and publishes nothing.
        result.handleResult { jackpots ->
            if (jackpots == null) return@handleResult
            tickerHistory.clear()
            tickerHistory.addAll(jackpots)

            tickers.clear()

            // flatMap because one main jackpot can yield several live tickers.
            val mainJackpots = jackpots
                .flatMap { it.toLiveTicker(sessionRepository.getTimestamp(), sessionRepository.getCreditLimit(), sessionRepository.getExpiryTime()) }

            tickers.addAll(mainJackpots.toTypedArray())

            // Level tickers are added too; their amounts make up the total ticker
            val totalAmount = jackpots.fold(0.0) { accMainTicker, mainTicker ->
                val levelTickers = mainTicker.jackpotLevels.map { child ->
                    child.toLiveTicker(
                        mainTicker.id,
                        sessionRepository.getTimestamp(),
                        sessionRepository.getCreditLimit(), sessionRepository.getExpiryTime()
                    )
                }.toTypedArray()
                tickers.addAll(levelTickers)
                // Main amounts are not counted: two jackpots with level amounts 5 + 10 and 20 give
                // a total of 35.
                accMainTicker.plus(
                    levelTickers.fold(0.0) { acc, ticker -> acc.plus(ticker.amount) })
            }

            // The total ticker is added last and flagged as new-CMS, so polling advances it with
            // getNewIncrementedAmount.
            tickers.add(
                JackpotTicker(
                    "jackpotTotalTickerNewCms", totalAmount,
                    isNewCmsJackpot = true,
                    newCmsStepSpeedMilli = sessionRepository.getTimestamp(),
                    newCmsStartPercentage = sessionRepository.getCreditLimit(),
                    newCmsDurationMins = sessionRepository.getExpiryTime()
                )
            )
            onCallback()
        }
    }

    private fun resumeRefresh() {
        // Each resume builds a new scope; onPause stops it through resumeJob.
        resumeJob = CoroutineScope(SupervisorJob() + Dispatchers.IO).launch {
            tickers.clear()
            async {
                fetchTickers {
                    launch {
                        // Publishes a copy, so later clears of the buffer do not change what
                        // collectors hold.
                        tickersState.value = ArrayList(tickers)
                        selectedTickerState.emit(true)

                        val refreshFrequency = sessionRepository.getTimestamp()

                        // Polling starts only after the first publish, and not at all when
                        // getTimestamp returns null.
                        refreshFrequency?.let {
                            startPolling(it.toLong())
                        }
                    }
                }
            }.await()
        }
    }

    private fun startPolling(refreshFrequency: Long) {
        refreshJob = CoroutineScope(Dispatchers.Default).launch {
            while (isActive) {
                val cTickers = tickersState.value ?: return@launch
                val updatedTickers = ArrayList(cTickers.map {
                    val incrementalRate = sessionRepository.getLimitFor(it.code)

                    // Each tick advances the amount, capped by getLimitFor for the ticker's code:
                    // a step to 105 with a limit of 100 stores 100.
                    it.copy(
                        amount = (
                            if (it.isNewCmsJackpot) it.getNewIncrementedAmount() else it.getIncrementedAmount()
                        ).coerceAtMost(
                            incrementalRate
                        )
                    )
                })

                tickersState.update { updatedTickers }
                // The getTimestamp value is used here as a delay in milliseconds.
                delay(refreshFrequency)
            }
        }
    }

    override fun onResume() {
        val LOGTAG = "TICKER"
        Log.i(LOGTAG, "Tickers onResume")
        if (tickersEnabled) {
            resumeRefresh()
        }
    }

    override fun onPause() {
        val LOGTAG = "TICKER"
        Log.i(LOGTAG, "Tickers onPause")
        // Cancelling stops fetching and polling, and the null state below makes open collectors
        // skip their callback.
        resumeJob?.cancel()
        refreshJob?.cancel()
        tickers.clear()
        tickersState.value = null
        selectedTickerState.value = null
    }

    override fun createDialog(
        context: Context,
        amountText: String?,
        locale: String?,
        isWinningAmount: Boolean,
        onValueSet: (String, String) -> Unit
    ): Job {
        // The cast throws unless context is a LifecycleOwner. Collection runs while the owner is
        // at least CREATED, and the returned Job lets the caller stop it.
        return (context as LifecycleOwner).lifecycleScope.launch {
            context.repeatOnLifecycle(Lifecycle.State.CREATED) {
                tickersState.collect { cTickers ->
                    CoroutineScope(Dispatchers.Default).launch {
                        // Looks up tickersState.value again rather than the collected list. The UI
                        // callback then runs on Main with the formatted amount and the ticker
                        // code.
                        val matchingTicker = findTicker(locale)
                        withContext(Dispatchers.Main) {
                            matchingTicker?.let {
                                onValueSet(
                                    formatAmount(
                                        balanceRepository,
                                        it.getNewIncrementedAmount(),
                                        isWinningAmount
                                    ), it.code
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}
