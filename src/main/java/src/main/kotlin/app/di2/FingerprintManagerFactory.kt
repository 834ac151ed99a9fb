package app.di2

import android.content.Context
import androidx.core.hardware.fingerprint.FingerprintManagerCompat
import qv.InstanceParams
import tv.Scope

/**
 * Wraps whatever Context the scope provides; the scope must contain a Context binding.
 */
internal object FingerprintManagerFactory : (Scope, InstanceParams) -> FingerprintManagerCompat {
    override fun invoke(scope: Scope, p: InstanceParams): FingerprintManagerCompat =
        FingerprintManagerCompat.from(scope.get<Context>())
}
