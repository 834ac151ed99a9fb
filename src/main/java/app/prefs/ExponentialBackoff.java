/*
 * Retry delays that double from the base period with each retry.
 */
package app.prefs;

public class ExponentialBackoff implements BackoffPolicy {
    @Override
    public long getDelay(long backoffPeriod, int retryCount) {
        // E.g. a period of 1000 and retry count 3 gives 8000; retry count 0 gives the period
        // itself.
        return (long) (backoffPeriod * Math.pow(2.0D, retryCount));
    }
}
