package app.di2

import fortuna.vegas.android.data.local.sharedpreferences.DataPersistence
import fortuna.vegas.android.data.local.sharedpreferences.LogPreferences
import org.koin.core.module.Module
import org.koin.core.module.dsl.singleOf
import org.koin.dsl.bind

/**
 * Координатор Koin персистенции.
 *
 * Регистрирует все репозитории персистенции:
 * - DataPersistence (+ bind)
 * - LogPreferences (+ bind)
 */
object PersistenceModule : Function1<Module, Unit> {

    /**
     * Registers both preference classes as singletons, so every consumer shares one instance; each
     * is bound to its own class, so lookups by that exact type resolve here.
     */
    override fun invoke(module: Module): Unit {
        // DataPersistence
        module.singleOf(::DataPersistence) bind DataPersistence::class

        // LogPreferences
        module.singleOf(::LogPreferences) bind LogPreferences::class
    }
}
