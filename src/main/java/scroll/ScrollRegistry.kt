/*
 * Keeps the views in one shared set, so a view registered twice is held once, and one unregister
 * call removes it.
 */
package scroll

/**
 * The game-list views currently registered; a view registers and unregisters itself as the list
 * it sits in attaches and detaches it.
 */
object ScrollRegistry {
    private val listeners = mutableSetOf<GamesListener>()

    fun register(listener: GamesListener) {
        listeners.add(listener)
    }

    fun unregister(listener: GamesListener) {
        listeners.remove(listener)
    }
}
