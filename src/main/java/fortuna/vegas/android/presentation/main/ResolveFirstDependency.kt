package fortuna.vegas.android.presentation.main

import android.content.ComponentCallbacks
import app.catalog.CollectionsView
import org.koin.android.ext.android.getKoinScope
import org.koin.core.qualifier.Qualifier

@PublishedApi
internal class ResolveFirstDependency constructor(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> Any)?
) : () -> CollectionsView {
    /**
     * Resolves CollectionsView from the callbacks' scope on every invoke. The qualifier and
     * parameters are passed through unchanged.
     */
    override fun invoke(): CollectionsView =
        callbacks.getKoinScope().resolve(CollectionsView::class, qualifier, parameters)
}
