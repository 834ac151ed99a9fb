/*
 * Names the io and main coroutine dispatchers so that callers receive them by injection.
 */
package dispatchers

import kotlinx.coroutines.CoroutineDispatcher

/**
 * The dispatchers the deposit code runs on; Koin injects them (AppDispatchersImpl).
 */
interface AppDispatchers {
    val io: CoroutineDispatcher
    val main: CoroutineDispatcher
}
