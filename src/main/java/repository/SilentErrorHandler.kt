package repository

/**
 * Receives every throwable from the URL template call and drops it.
 */
class SilentErrorHandler {
    suspend fun handle(throwable: Throwable) {
        // no-op (silent handling)
    }
}
