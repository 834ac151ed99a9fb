/*
 * Implementations turn a base period and retry count into a delay.
 */
package app.prefs

/** How long to wait before retry number [retryCount] of a request. */
interface BackoffPolicy {
    fun getDelay(backoffPeriod: Long, retryCount: Int): Long
}
