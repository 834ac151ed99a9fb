/*
 * Creates a PaymentViewModel for Koin from the AuthRepository2 and UserProfile found in the
 * calling scope, passed positionally in that order; the ParametersHolder is never read.
 */
package app.di2

import app.config.UserProfile
import app.network3.AuthRepository2
import app.payment.PaymentViewModel
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

class PaymentManagerDefinition : Function2<Scope, ParametersHolder, PaymentViewModel> {
    override fun invoke(p1: Scope, p2: ParametersHolder): PaymentViewModel {
        return p1.createPaymentManager(p2)
    }

    fun Scope.createPaymentManager(params: ParametersHolder): PaymentViewModel {
        val sessionService = get<AuthRepository2>()
        val userProfile = get<UserProfile>()
        return PaymentViewModel(sessionService, userProfile)
    }
}
