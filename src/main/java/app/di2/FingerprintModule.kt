/*
 * Registers the EventBus and fingerprint manager singletons, passing the factory objects
 * themselves as definitions.
 */
package app.di2

import androidx.core.hardware.fingerprint.FingerprintManagerCompat
import eq.EventBus
import org.koin.core.module.Module

val FingerprintModule: Module.() -> Unit = {
    single<EventBus>(definition = EmptyFactory)
    single<FingerprintManagerCompat>(definition = FingerprintManagerFactory)
}
