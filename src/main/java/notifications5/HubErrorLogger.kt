/*
 * Handles a failure by printing it to standard output with a NOTIFICATIONS_HUB prefix.
 */
package notifications5

object HubErrorLogger : FactoryFunction {
    override suspend operator fun invoke(cause: Throwable) {
        println("NOTIFICATIONS_HUB: $cause")
    }
}
