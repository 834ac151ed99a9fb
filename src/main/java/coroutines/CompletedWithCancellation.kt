package coroutines

/**
 * A result together with the handler to run when it is cancelled.
 */
internal data class CompletedWithCancellation(
    @JvmField val result: Any?,
    @JvmField val onCancellation: (cause: Throwable) -> Unit
)
