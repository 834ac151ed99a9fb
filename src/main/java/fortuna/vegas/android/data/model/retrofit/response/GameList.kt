/*
 * Wraps a list of game entities, imported under the alias GameEntity2.
 */
package fortuna.vegas.android.data.model.retrofit.response

import fortuna.vegas.android.data.model.entity.GameEntity as GameEntity2

class GameList(
    val games: List<GameEntity2>
)
