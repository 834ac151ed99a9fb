/*
 * Sealed type for one game entry: a blackjack seat state or a roulette number.
 */
package casino.game

sealed class GameItem {
    data class BlackJackItem(val isSeatFree: Boolean) : GameItem()

    data class RouletteItem(val number: String) : GameItem()
}
