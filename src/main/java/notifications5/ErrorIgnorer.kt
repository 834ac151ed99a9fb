/*
 * Handles a failure cause by doing nothing, so it is silently dropped.
 */
package notifications5

object ErrorIgnorer : FactoryFunction {
    override suspend operator fun invoke(cause: Throwable) {
        // no-op
    }
}
