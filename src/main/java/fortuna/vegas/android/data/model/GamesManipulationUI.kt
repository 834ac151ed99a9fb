/*
 * Pairs a UI design with a list of games and counts the games that are gamble games or that have a
 * jackpot code.
 */
package fortuna.vegas.android.data.model

import app.loginstate.UiDesign
import fortuna.vegas.android.data.model.entity.GameEntity as GameEntity2

data class GamesManipulationUi(
    val uiDesign: UiDesign,
    val games: List<GameEntity2>,
) {
    fun getGambleGamesCount(): Int {
        return games.filter { it.gamble }.size
    }

    fun getJackpotGamesCount(): Int {
        // Both a null and an empty jackpotCode are left out of the count.
        return games.filter { !it.jackpotCode.isNullOrEmpty() }.size
    }
}
