package coroutines

import kotlin.coroutines.Continuation
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.jvm.internal.CoroutineStackFrame

/**
 * Combines [originalContext] with [appendContext]. When either side has foldable elements,
 * the contexts are rebuilt element by element before being added together.
 */
private fun foldContexts(originalContext: CoroutineContext, appendContext: CoroutineContext, fromScope: Boolean): CoroutineContext {
    val originalHasElements = originalContext.hasFoldableElements()
    val appendHasElements = appendContext.hasFoldableElements()
    // Fast path: a plain sum, where keys from appendContext replace the same keys in
    // originalContext.
    if (!originalHasElements && !appendHasElements) {
        return originalContext + appendContext
    }
    var leftoverContext = appendContext
    // Rebuilding from EmptyCoroutineContext keeps every element in order.
    val folded = originalContext.fold<CoroutineContext>(EmptyCoroutineContext) { result, element ->
        result + element
    }
    if (appendHasElements) {
        leftoverContext = leftoverContext.fold<CoroutineContext>(EmptyCoroutineContext) { result, element ->
            result + element
        }
    }
    // Elements of leftoverContext win over same-keyed elements of folded, because the right
    // operand of plus wins.
    return folded + leftoverContext
}

// No name is kept for a context, so this is always null
internal fun CoroutineContext.contextName(): String? = null

// The fold keeps its initial value, so no element counts as foldable
private fun CoroutineContext.hasFoldableElements(): Boolean =
    fold(false) { result, _ -> result }

public fun CoroutineContext.mergeContexts(addedContext: CoroutineContext): CoroutineContext {
    // Same key rule as plus: elements in addedContext replace those in this.
    if (!addedContext.hasFoldableElements()) return this + addedContext
    return foldContexts(this, addedContext, false)
}

public fun CoroutineScope.childContext(context: CoroutineContext): CoroutineContext {
    val combined = foldContexts(coroutineContext, context, true)
    // Without an interceptor the default dispatcher is added
    return if (combined !== Dispatchers.Default && combined[ContinuationInterceptor] == null)
        combined + Dispatchers.Default else combined
}

// Walks up the caller frames until an undispatched coroutine or a dispatched one is met
internal fun CoroutineStackFrame.undispatchedFrame(): UndispatchedCoroutine<*>? {
    var frame: CoroutineStackFrame = this
    while (true) {
        // The starting frame is checked only for being dispatched; an undispatched starting frame
        // is never returned itself.
        if (frame is DispatchedCoroutine<*>) return null
        frame = frame.callerFrame ?: return null
        if (frame is UndispatchedCoroutine<*>) return frame
    }
}

/**
 * Returns null unless this is a stack frame and the context carries UndispatchedTag; the found
 * coroutine remembers the context and oldValue.
 */
internal fun Continuation<*>.updateUndispatched(context: CoroutineContext, oldValue: Any?): UndispatchedCoroutine<*>? {
    if (this !is CoroutineStackFrame) return null
    if (context[UndispatchedTag] != null) {
        val completion = undispatchedFrame()
        completion?.rememberContext(context, oldValue)
        return completion
    }
    return null
}
