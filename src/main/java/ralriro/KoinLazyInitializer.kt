/*
 * A function object that, on each call, fetches a UserProfile from the given component's Koin
 * container using the stored qualifier and parameters.
 */
package ralriro

import app.config.UserProfile
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class KoinLazyInitializer(private val component: KoinComponent, private val qualifier: Qualifier?, private val parameters: ParametersDefinition?) : () -> UserProfile {

    override fun invoke(): UserProfile = component.getKoin().get<UserProfile>(qualifier, parameters)
}
