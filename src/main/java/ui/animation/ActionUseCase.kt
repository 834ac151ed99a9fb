/*
 * Keeps the state for a game shuffle: one load of games from GamesRepository, split into pending
 * and shown lists, plus a shuffling flag and the game the shuffle landed on. Callers move games
 * into the shown pool with takeNextBatch. startShuffle then picks random shown games for ten timed
 * steps and passes each pair to a caller block on the main thread. runningState turns true once
 * loading is done, and stopCurrentGame opens the current game only when no shuffle is running.
 */
package ui.animation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import up.ConfigRepository
import fortuna.vegas.android.data.model.GameImageData
import data.repository.GamesRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ActionUseCase(
    private val gamesRepository: GamesRepository,
    private val gameHelper: ConfigRepository,
) : ViewModel() {
    /**
     * The view sets this before calling startShuffle, and startShuffle clears it after its last
     * step. While it is set, new shuffles are refused and stopCurrentGame does nothing.
     */
    private var shuffling: Boolean = false
    private var currentGame: GameImageData? = null
    private var counter: Int = 0
    private val shortDelay: Long = 100L
    private val longDelay: Long = 300L
    /**
     * False until the init load has stored the games, then true. Collectors take their first batch
     * when it turns true.
     */
    private val runningState: MutableStateFlow<Boolean> = MutableStateFlow(false)
    private fun resetCounter() {
        counter = 0
    }

    private var pendingGames: MutableList<GameImageData> = mutableListOf()

    private var shownGames: MutableList<GameImageData> = mutableListOf()

    /**
     * Draws only from games already shown, so takeNextBatch must have moved some in first;
     * random() throws on an empty list.
     */
    private fun findFirstShownGame(): GameImageData {
        return shownGames.random()
    }

    init {
        // Loads on IO and stores the result before emitting true; cancel() ends only this
        // coroutine.
        viewModelScope.launch(Dispatchers.IO) {
            val games = gamesRepository.getGames()
            val mutable = games.toMutableList()
            pendingGames = mutable
            runningState.emit(true)
            cancel()
        }
    }

    fun setShuffling(value: Boolean) {
        shuffling = value
    }

    fun setCurrentGame(game: GameImageData?) {
        currentGame = game
    }

    fun isShuffling(): Boolean {
        return shuffling
    }

    fun getCurrentGame(): GameImageData? {
        return currentGame
    }

    fun getRunningState(): MutableStateFlow<Boolean> {
        return runningState
    }

    fun takeNextBatch(): List<GameImageData> {
        // With 12 games pending, 5 are taken and 7 stay. removeAll also drops any equal duplicates
        // of a taken game from pending.
        val amount = if (pendingGames.isEmpty()) 20 else 5
        val toTake = pendingGames.shuffled().take(amount)
        shownGames.addAll(toTake)
        pendingGames.removeAll(toTake)
        return toTake
    }

    fun startShuffle(
        block: (topImgId: String, bottomImgId: String, overlayDuration: Long, baseDuration: Long?, isSecondLast: Boolean) -> Unit
    ) {
        // There are ten steps. Steps 1 to 9 wait 2 × 100 = 200 ms, and step 10 waits 2 × 300 = 600
        // ms, about 2.4 s in all. The top and bottom ids are drawn separately and may be the same.
        viewModelScope.launch(Dispatchers.IO) {
            resetCounter()
            for (i in 1..10) {
                val isLast = i == 10
                val baseDuration = if (isLast) longDelay else null
                val topId = findFirstShownGame().verticalThumbnailId.orEmpty()
                val bottomId = findFirstShownGame().verticalThumbnailId.orEmpty()

                val newTopId = topId
                // Runs the block on Main so view work stays on the UI thread. After step 10,
                // currentGame is the shown game whose thumbnail id matches the top image.
                withContext(Dispatchers.Main) {
                    block(topId, bottomId, shortDelay, baseDuration, i == 9)
                    // Update currentGame after animation starts
                    val matchingGame =
                        shownGames.find { it.verticalThumbnailId == newTopId }
                    setCurrentGame(matchingGame)
                }
                val perSwap = (baseDuration ?: shortDelay) * 2
                delay(perSwap)
            }
            setShuffling(false)
        }
    }

    fun stopCurrentGame(): Job {
        return viewModelScope.launch(Dispatchers.IO) {
            // Opens nothing while a shuffle runs, or when there is no current game or game code.
            if (!isShuffling()) {
                getCurrentGame()?.gameCode?.let { code ->
                    gameHelper.openGame(code)
                }
            }
        }
    }
}
