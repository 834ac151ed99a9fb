/*
 * Callable that looks up an ActivityDependency in the Koin scope tied to the given component
 * callbacks, using the optional qualifier and parameters.
 */
package fortuna.vegas.android.presentation.main

import android.content.ComponentCallbacks
import app.dependency.ActivityDependency
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

@PublishedApi
internal class ResolveSecondDependency constructor(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> ActivityDependency {
    /**
     * Lookup happens on each call, so nothing is resolved until invoke runs.
     */
    @OptIn(KoinInternalApi::class)
    override fun invoke(): ActivityDependency =
        callbacks.getKoinScope().get(ActivityDependency::class, qualifier, parameters)
}
