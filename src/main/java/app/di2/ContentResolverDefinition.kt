package app.di2

import android.content.ContentResolver
import org.koin.android.ext.koin.androidContext
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

/**
 * Koin factory that exposes the ContentResolver of the context supplied by androidContext().
 */
private object ContentResolverDefinition : Function2<Scope, ParametersHolder, ContentResolver> {
    override fun invoke(p1: Scope, p2: ParametersHolder): ContentResolver {
        return p1.createContentResolver(p2)
    }

    fun Scope.createContentResolver(params: ParametersHolder): ContentResolver {
        // The context is looked up through this scope, so a context must be available in it.
        return androidContext().contentResolver
    }
}
