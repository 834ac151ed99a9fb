/*
 * Supplies TicketDepositTexts as a ProviderImplB wrapping the TranslationStore object, taking
 * nothing from the scope or the parameters.
 */
package app.di2

import ep.ProviderImplB
import deposit.TicketDepositTexts
import app.localization.TranslationStore
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class BridgeFactory : (Scope, ParametersHolder) -> TicketDepositTexts {
    override fun invoke(scope: Scope, p: ParametersHolder): TicketDepositTexts =
        ProviderImplB(
            TranslationStore
        )
}
