package fortuna.vegas.android.presentation.main

import android.content.ComponentCallbacks
import app.dependency.ActivityDependency
import org.koin.android.ext.android.getKoinScope
import org.koin.core.qualifier.Qualifier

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
        callbacks.getKoinScope().resolve(ActivityDependency::class, qualifier, parameters)
}
