/*
 * No-op handler: each throwable is ignored and Unit returned.
 */
package notifications5

class UnitErrorHandler : FactoryFunction {
    override suspend fun invoke(error: Throwable) = Unit
}
