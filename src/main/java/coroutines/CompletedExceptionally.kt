package coroutines

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater

/**
 * State of something that completed exceptionally.
 *
 * @param cause the exceptional completion cause.
 * @param handled whether the exception has already been handled.
 */
internal open class CompletedExceptionally(
    @JvmField public val cause: Throwable,
    handled: Boolean = false
) {
    /**
     * Holds 0 or 1 and is changed only through HANDLED_UPDATER, so the change is atomic.
     */
    @Volatile
    private var _handled = if (handled) 1 else 0
    public fun isHandled(): Boolean = HANDLED_UPDATER.get(this) != 0
    /**
     * Only the first caller gets true; later calls see 1 and get false.
     */
    public fun makeHandled(): Boolean = HANDLED_UPDATER.compareAndSet(this, 0, 1)

    override fun toString(): String = "${this.getClassSimpleName()}[$cause]"

    companion object {
        private val HANDLED_UPDATER =
            AtomicIntegerFieldUpdater.newUpdater(CompletedExceptionally::class.java, "_handled")
    }
}
