/*
 * Handler that ignores every throwable, so mappers only classify errors.
 */
package notifications5

class QuietErrorHandler : FactoryFunction {
    override suspend fun invoke(error: Throwable) = Unit
}
