/*
 * Recent games strip state: hidden, or visible with its games.
 */
package app.recent

import fortuna.vegas.android.data.model.entity.GameEntity as GameEntity2

sealed class GamesState {
    object Hidden : GamesState()
    data class Visible(val games: List<GameEntity2>) : GamesState()
}
