package coroutines

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

/**
 * This element is put into the coroutine context by [yield] to learn whether
 * the dispatcher left the yield undispatched.
 */
internal class UndispatchedMarker : AbstractCoroutineContextElement(Key) {
    companion object Key : CoroutineContext.Key<UndispatchedMarker>
    /**
     * Starts false; yield reads it right after dispatching with the marked context.
     */
    @JvmField
    var undispatched = false
}
