package coroutines

import dispatch.DispatchedContinuation
import dispatch.yieldUndispatched
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

public suspend fun yield(): Unit = suspendCoroutineUninterceptedOrReturn sc@ { uCont ->
    val context = uCont.context
    // A cancelled coroutine throws here before anything is dispatched.
    context.ensureActive()
    // Without a dispatched continuation, yield returns at once without suspending.
    val cont = uCont.intercepted() as? DispatchedContinuation<Unit> ?: return@sc Unit // not dispatched
    if (cont.dispatcher.isDispatchNeeded(context)) {
        // The coroutine resumes later on the dispatcher, so this call suspends.
        cont.dispatchYield(context, Unit)
        COROUTINE_SUSPENDED
    } else {
        // Mark the context to learn whether the dispatcher still dispatches the yield
        val marker = UndispatchedMarker()
        val newContext = context + marker
        cont.dispatchYield(newContext, Unit)
        // The dispatcher did not take the yield, so the undispatched fallback decides whether to
        // suspend.
        if (marker.undispatched) {
            // Left undispatched: fall back to an undispatched yield
            if (cont.yieldUndispatched()) COROUTINE_SUSPENDED else Unit
        } else {
            return@sc COROUTINE_SUSPENDED
        }
    }
}
