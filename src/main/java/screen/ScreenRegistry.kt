/*
 * Holds registered views in insertion order in one shared set; register and unregister are the
 * only ways the set changes.
 */
package screen

/** Keeps the [ScreenAware] views that are currently attached to a window. */
object ScreenRegistry {

    private val screens = LinkedHashSet<ScreenAware>()

    /** Registering the same view twice keeps it once. */
    fun register(screen: ScreenAware) {
        screens.add(screen)
    }

    fun unregister(screen: ScreenAware) {
        screens.remove(screen)
    }
}
