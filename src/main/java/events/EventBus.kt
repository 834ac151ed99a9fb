/*
 * Keeps one set of registered receivers for the whole process.
 */
package events

/**
 * Holds the widgets that are attached to the window and can receive auto-scroll events; a widget
 * registers when it is attached and unregisters when it is released.
 */
object EventBus {
    /**
     * A LinkedHashSet keeps the order of registration and ignores a second add of the same
     * receiver.
     */
    private val receivers = LinkedHashSet<EventReceiver>()

    fun register(views: EventReceiver) {
        receivers.add(views)
    }

    fun unregister(views: EventReceiver) {
        receivers.remove(views)
    }
}
