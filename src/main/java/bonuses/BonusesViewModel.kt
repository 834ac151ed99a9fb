/*
 * Loads the bonus games for a logged-in player and keeps the first usable result for the life of
 * the view model. loadBonuses checks login and fetches bonuses from restService. It collects each
 * bonus's selected game ids, resolves them through gamesRepository and writes the games into the
 * caller's GamesAdapterInfo. It then reports visibility through the callback, stores a
 * GameCategoryUI in bonusState and hands that to postToMainThread with bonusesLiveData. The pixel
 * width stored in that state comes from calculateGameItemWidthPx, and bonusState acts as a cache:
 * once it is set, later calls skip all loading.
 */
package bonuses

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.loginstate.postToMainThread
import app.loginstate.dpToPxRounded
import app.loginstate.handleResult
import app.network3.GameRepository
import app.ui.GameCategoryUI
import app.config3.TileSize
import app.config3.FilterType2 as FilterType
import data.repository.GamesRepository
import fortuna.vegas.android.data.local.sharedpreferences.DataPersistence
import fortuna.vegas.android.data.model.GamesAdapterInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class BonusesViewModel(
    private val gamesRepository: GamesRepository,
    private val restService: GameRepository,
    private val dataPersistence: DataPersistence
) : ViewModel() {
    private var category = FilterType.CATEGORY

    // In small mode the width is left to the layout, so no fixed width is computed.
    private fun calculateGameItemWidthPx(isSmallMode: Boolean, adapterInfo: GamesAdapterInfo): Int? {
        if (isSmallMode) return null
        // Tiles are matched by label; with no match the per-tile size falls back to
        // 0.dpToPxRounded().
        val imageSize = TileSize.entries.find { it.label == adapterInfo.itemDimension.label }
        val spanCount = adapterInfo.spanCount
        val imageWidthPx = spanCount * (imageSize?.heightPx ?: 0.dpToPxRounded())
        // Gaps sit only between tiles, so n tiles get n-1 gaps; for spanCount 3 that is 2 × 8dp.
        val interCardSpacingPx = 8.dpToPxRounded() * (spanCount - 1)
        // Only the SMALL tile size reserves room for the view-all item and its margin. For
        // example, SMALL with spanCount 2 gives two tile sizes + 8dp + 38dp + 8dp + 40dp + 8dp.
        val viewAllWidthPx = if (adapterInfo.itemDimension.label == TileSize.SMALL.label) 38.dpToPxRounded() else 0.dpToPxRounded()
        val viewAllMarginPx =
            if (adapterInfo.itemDimension.label == TileSize.SMALL.label) 8.dpToPxRounded() else 0.dpToPxRounded()
        val last_game_row_margin = 40.dpToPxRounded()
        val endSpacingPx = 8.dpToPxRounded()
        return imageWidthPx + interCardSpacingPx + viewAllWidthPx + viewAllMarginPx + last_game_row_margin + endSpacingPx
    }

    fun loadBonuses(title: String?, data: GamesAdapterInfo, isSmallMode: Boolean, block: (isVisible: Boolean) -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            // Logged-out players get the widget hidden, and nothing is loaded or held, so a call
            // after login still loads.
            if (!dataPersistence.isLoggedIn()) {
                block(false)
                return@launch
            }
            // Once a result is held, later calls load nothing and only report its visibility
            // through the callback.
            val heldState = bonusState
            // A held result with zero games keeps reporting the widget as hidden.
            if(heldState!=null) { block(heldState.gamesSize != 0); return@launch }

            restService.loadPamsWithOptions().handleResult {
                val bonusByCompetition =
                    it.bonuses?.flatMap {
                        it.selectedGames ?: emptyList()
                    } ?: return@handleResult

                val games = gamesRepository.getGamesByIds(bonusByCompetition) ?: return@handleResult
                // This mutates the caller's object, and the same object later reaches the observer
                // as adapterInfo.
                data.items = games
                val notEmpty = games.isNotEmpty()
                // The callback runs on the IO dispatcher before the state is held and posted; an
                // empty list hides the widget but is still held.
                block(notEmpty)
                bonusState =  GameCategoryUI(
                        rootHeight = calculateGameItemWidthPx(isSmallMode, data),
                        title = title ?: "",
                        gamesSize = games.size,
                        adapterInfo = data,
                        null
                )
                postToMainThread(bonusesLiveData, bonusState)
            }
        }
    }
    /**
     * Stays null until a load resolves games, and loadBonuses reads it to skip later loads.
     */
    var bonusState : GameCategoryUI? = null
    /**
     * Starts as null, which the widget's observer ignores; only this class can set it.
     */
    var bonusesLiveData = MutableLiveData<GameCategoryUI?>(null)
        private set
}
