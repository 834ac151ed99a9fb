/*
 * Packs a view model class and its hosting context into a Koin ParametersHolder. Because it is a
 * function type, it can be passed where Koin takes a parameters lambda, and each call builds a new
 * holder.
 */
package app.loginstate

import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf
import kotlin.reflect.KClass

/**
 * Koin parameters for resolving a view model: the view model class and the context hosting it.
 */
class ViewModelParameters(
    private val viewModelClass: KClass<*>,
    private val context: Any?,
) : () -> ParametersHolder {
    override fun invoke(): ParametersHolder = parametersOf(viewModelClass, context)
}
