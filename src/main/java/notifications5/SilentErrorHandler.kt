/*
 * Declares the error-handler contract the mappers call, plus a no-op implementation.
 */
package notifications5

fun interface FactoryFunction {
    suspend operator fun invoke(error: Throwable)
}

class SilentErrorHandler : FactoryFunction {
    override suspend fun invoke(error: Throwable) = Unit
}
