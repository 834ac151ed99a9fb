/*
 * A process-wide set of attached widgets kept in insertion order. Attaching the same widget twice
 * keeps one entry, and releasing an unknown widget does nothing.
 */
package behavior

/**
 * Keeps the widgets that are currently attached: a widget is added when it is bound to the window
 * ([attach], called from LifecycleLayout.onAttached) and removed when it is released.
 */
object BehaviorHelper {
    private val attached = LinkedHashSet<Attachable>()

    fun attach(item: Attachable) {
        attached.add(item)
    }

    fun release(item: Attachable) {
        attached.remove(item)
    }
}
