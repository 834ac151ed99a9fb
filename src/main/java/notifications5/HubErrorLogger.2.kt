package notifications5

/**
 * Handler that prints each caught failure to standard output with a fixed prefix.
 */
class HubErrorLogger : FactoryFunction {
    override suspend fun invoke(e: Throwable) {
        println("NOTIFICATIONS_HUB: $e")
    }
}
