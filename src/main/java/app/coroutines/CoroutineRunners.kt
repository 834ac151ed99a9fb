package app.coroutines

import kotlinx.coroutines.COMPLETING_WAITING_CHILDREN
import kotlinx.coroutines.CompletedExceptionally
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.internal.ScopeCoroutine
import kotlinx.coroutines.internal.restoreThreadContext
import kotlinx.coroutines.internal.updateThreadContext
import kotlinx.coroutines.unboxState
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

// Runs the block right away on the intercepted continuation, inside the completion's thread context,
// and resumes that continuation unless the block suspended.
fun runBlockAndResume(
    factory: suspend Any?.() -> Any?,
    receiver: Any?,
    completion: Continuation<Any?>,
) {
    // Starting on the intercepted continuation makes later resumptions of a suspended block go
    // through the dispatcher.
    val intercepted = completion.intercepted()
    val result = runCatching {
        val context = completion.context
        // The thread context is restored in finally, so it is reverted even when the block throws.
        val oldState = updateThreadContext(context, null)
        try {
            factory.startCoroutineUninterceptedOrReturn(receiver, intercepted)
        } finally {
            restoreThreadContext(context, oldState)
        }
    }
    // A suspended block resumes the continuation itself later, so resuming here too would resume
    // it twice.
    if (result.getOrNull() === COROUTINE_SUSPENDED) return
    intercepted.resumeWith(result)
}

/*
 * Runs the block undispatched inside the given coroutine and returns the coroutine's final state,
 * or COROUTINE_SUSPENDED while the block or the coroutine's children are still running.
 * A failed final state is rethrown.
 */
fun runWithTimeout(
    coroutine: ScopeCoroutine<Any?>,
    receiver: Any?,
    block: suspend Any?.() -> Any?,
): Any? {
    // A thrown exception becomes CompletedExceptionally, so makeCompletingOnce records it as a
    // failure.
    val result = runCatching { block.startCoroutineUninterceptedOrReturn(receiver, coroutine) }
        .fold({ it }, { CompletedExceptionally(it) })
    if (result === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
    return when (val s = coroutine.makeCompletingOnce(result)) {
        // Children are still running, so the final state arrives later through the coroutine's
        // completion.
        COMPLETING_WAITING_CHILDREN -> COROUTINE_SUSPENDED
        is CompletedExceptionally -> throw s.cause
        else -> s.unboxState()
    }
}

/**
 * Same as runWithTimeout, except that a timeout of this very coroutine is not rethrown:
 * the block's own result is returned instead, and only an exception thrown by the block itself propagates.
 */
fun runWithTimeoutOrNull(
    coroutine: ScopeCoroutine<Any?>,
    receiver: Any?,
    block: suspend Any?.() -> Any?,
): Any? {
    val result = runCatching {
        block.startCoroutineUninterceptedOrReturn(
            receiver,
            coroutine
        )
    }
        .fold({ it }, { CompletedExceptionally(it) })
    if (result === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
    return when (val s = coroutine.makeCompletingOnce(result)) {
        COMPLETING_WAITING_CHILDREN -> COROUTINE_SUSPENDED
        is CompletedExceptionally -> {
            var cause = s.cause
            // Other exceptions, and timeouts of another coroutine, propagate unchanged.
            if (cause !is TimeoutCancellationException || cause.coroutine !== coroutine) throw cause
            // An exception from the block itself takes precedence over this coroutine's own
            // timeout.
            if (result is CompletedExceptionally) throw result.cause
            result
        }
        else -> s.unboxState()
    }
}
