package app.di2

import ep.ProviderImplB
import deposit.TicketDepositTexts
import app.localization.TranslationStore
import qv.InstanceParams
import tv.Scope

/**
 * Passes the TranslationStore object itself, not a scope lookup, so it stays outside the
 * container.
 */
class BridgeFactory : (Scope, InstanceParams) -> TicketDepositTexts {
    override fun invoke(scope: Scope, p: InstanceParams): TicketDepositTexts =
        ProviderImplB(
            TranslationStore
        )
}
