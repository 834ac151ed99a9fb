/*
 * Only clearGames must be implemented; releaseGames and refresh default to doing nothing.
 */
package scroll

/**
 * A view holding a game list that can be told to drop or release its games.
 */
interface GamesListener {
    fun clearGames()

    fun releaseGames() {
    }

    fun refresh() {
    }
}
