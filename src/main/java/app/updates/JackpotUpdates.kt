/*
 * Listeners live in a LinkedHashSet. Registering one twice keeps a single entry in
 * first-registration order, and unregistering an absent one does nothing.
 */
package app.updates

/**
 * The jackpot widgets currently attached; a widget registers when attached and unregisters when
 * released.
 */
object JackpotUpdates {
    private val listeners = LinkedHashSet<JackpotUpdateListener>()

    fun register(listener: JackpotUpdateListener) {
        listeners.add(listener)
    }

    fun unregister(listener: JackpotUpdateListener) {
        listeners.remove(listener)
    }
}
