/*
 * A single callback with no arguments, so it carries no amounts.
 */
package app.updates

/**
 * A widget showing jackpot amounts that refreshes them when the jackpots are updated.
 */
interface JackpotUpdateListener {
    fun onJackpotUpdated()
}
