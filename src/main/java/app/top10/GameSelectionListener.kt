/*
 * A one-method callback; the implementer decides what happens on a pick.
 */
package app.top10

/**
 * Receives the code of the game picked in the top-10 list.
 */
interface GameSelectionListener {
    fun onGameSelected(gameCode: String)
}
