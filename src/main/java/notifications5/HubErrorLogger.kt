package notifications5

object HubErrorLogger : FactoryFunction {
    override suspend operator fun invoke(cause: Throwable) {
        // Prints to standard output rather than a logger, tagged for filtering.
        println("NOTIFICATIONS_HUB: $cause")
    }
}
