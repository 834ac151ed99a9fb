package scope

import androidx.lifecycle.LifecycleOwner

/**
 * A home widget whose coroutines and observers are scoped to the lifecycle it exposes, which is
 * the hosting screen's.
 */
interface ScopedWidget : LifecycleOwner
