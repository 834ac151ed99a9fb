package behavior

/**
 * Keeps the widgets that are currently attached: a widget is added when it is bound to the window
 * ([unbind], called from LifecycleLayout.onUnbind) and removed when it is released.
 */
object BehaviorHelper {
    private val attached = LinkedHashSet<Attachable>()

    fun unbind(item: Attachable) {
        attached.add(item)
    }

    fun release(item: Attachable) {
        attached.remove(item)
    }
}
