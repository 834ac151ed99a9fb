/*
 * Lets the AndroidX ViewModel provider obtain ViewModels from a Koin scope. create wraps the
 * optional parameter provider and the creation extras in an AndroidParametersHolder, then resolves
 * kClass with the qualifier from the scope.
 */
package app.viewmodel3

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.androidx.viewmodel.parameter.AndroidParametersHolder
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope
import kotlin.reflect.KClass

class ScopedViewModelFactory(
    private val kClass: KClass<*>,
    private val scope: Scope,
    private val qualifier: Qualifier?,
    private val parametersProvider: (() -> ParametersHolder)?
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        val parameters = AndroidParametersHolder(parametersProvider, extras)

        // modelClass is ignored; the instance is always resolved for kClass and returned as T.
        val instance: T = scope.get(kClass, qualifier) { parameters }

        return instance
    }
}
