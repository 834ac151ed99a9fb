/*
 * Wraps the Context resolved from the scope with FingerprintManagerCompat.from; without a bound
 * Context, resolution throws before the manager is built.
 */
package app.di2

import android.content.Context
import androidx.core.hardware.fingerprint.FingerprintManagerCompat
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object FingerprintManagerFactory : (Scope, ParametersHolder) -> FingerprintManagerCompat {
    override fun invoke(scope: Scope, p: ParametersHolder): FingerprintManagerCompat =
        FingerprintManagerCompat.from(scope.get<Context>())
}
