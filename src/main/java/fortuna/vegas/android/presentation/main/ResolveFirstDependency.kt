/*
 * Callable that looks up a CollectionsView in the Koin scope tied to the given component
 * callbacks, using the optional qualifier and parameters.
 */
package fortuna.vegas.android.presentation.main

import android.content.ComponentCallbacks
import app.catalog.CollectionsView
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

@PublishedApi
internal class ResolveFirstDependency constructor(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> CollectionsView {
    /**
     * Lookup happens on each call, so nothing is resolved until invoke runs.
     */
    @OptIn(KoinInternalApi::class)
    override fun invoke(): CollectionsView =
        callbacks.getKoinScope().get(CollectionsView::class, qualifier, parameters)
}
