/*
 * Wraps one identifier string as a Koin parameter-holder supplier.
 */
package app.telvirel

import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf

class IdentifierParams(private val identifier: String) : () -> ParametersHolder {
    override fun invoke() = parametersOf(identifier)
}
