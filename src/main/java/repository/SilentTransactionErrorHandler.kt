package repository

/**
 * Receives every throwable from the transaction call and drops it.
 */
class SilentTransactionErrorHandler {
    suspend fun handle(throwable: Throwable) {
        // no-op (silent handling)
    }
}
