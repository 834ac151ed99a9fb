package fortuna.vegas.android.presentation.main

import android.content.ComponentCallbacks
import app.dependency.ActivityDependency
import app.scope.scopeOf
import app.value.Qualifier

@PublishedApi
internal class ResolveSecondDependency constructor(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> Any)?
) : () -> ActivityDependency {
    /**
     * Resolves ActivityDependency from the callbacks' scope on every invoke. The qualifier and
     * parameters are passed through unchanged.
     */
    override fun invoke(): ActivityDependency =
        callbacks.scopeOf().resolve(ActivityDependency::class, qualifier, parameters)
}
