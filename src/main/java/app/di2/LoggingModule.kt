/*
 * Registers Koin singletons for repositories, resources, view models and the analytics log sink,
 * binding each implementation to the interface it is looked up by. The log sink comes from
 * provideLogger, which logs the stored logging flag and hands off to chooseLogger. chooseLogger
 * returns a database-backed LogManager when the flag is on and a NoOpLogSink otherwise. Because
 * the sink is registered with singleOf, Koin picks it once, on first lookup, and keeps that choice
 * even if the preference changes later.
 */
package app.di2

import analytics.LogSink
import app.logging2.LogManager
import app.logging2.NoOpLogSink
import android.util.Log
import app.callback2.ResourceManager
import app.config.AppConfigRepository
import app.config.UserProfile
import app.ticker.LiveUpdatesViewModel
import bets.BetDao
import bets.BetDaoImpl
import data.repository.GameRepository
import data.repository.GamesRepository
import database.AppDatabaseRepository
import database.LocalStore
import fortuna.vegas.android.data.local.database.AppDatabase
import fortuna.vegas.android.data.local.sharedpreferences.LogPreferences
import org.koin.core.module.Module
import org.koin.core.module.dsl.singleOf
import org.koin.dsl.bind
import el.ResourceProvider
import resources.ResourceProviderImpl
import viewmodel.CardUseCase
import viewmodel.ViewModelHost

/**
 * Создаёт трекер аналитики согласно настройке логирования.
 */
fun provideLogger(
    database: AppDatabase,
    logPreferences: LogPreferences
): LogSink {
    // Reports the flag under the LOGGER_ENABLED tag. chooseLogger then reads the preference a
    // second time, so this log line reflects that read and not the one that makes the choice.
    Log.i("LOGGER_ENABLED",
        logPreferences.isLogEnabled().toString())
    return chooseLogger(database,
        logPreferences)
}

/**
 * Выбирает логгер на основе настройки
 */
private fun chooseLogger(
    database: AppDatabase,
    logPreferences: LogPreferences
): LogSink {
    // A disabled flag yields a sink that does nothing, so callers can log unconditionally without
    // null checks.
    return if (logPreferences.isLogEnabled()) {
        LogManager(database,
            logPreferences)
    } else {
        NoOpLogSink()
    }
}

/**
 * Координатор Koin логгирования.
 */
object LoggingModule : Function1<Module, Unit> {

    /**
     * Each bind line lets consumers ask for the interface (for example LocalStore) and receive the
     * shared implementation. The last three entries are registered only under their own types.
     */
    override fun invoke(module: Module): Unit {
        // GamesRepository ← GameRepository
        module.singleOf(::GameRepository) bind GamesRepository::class
        // ResourceProvider ← ResourceProviderImpl
        module.singleOf(::ResourceProviderImpl) bind ResourceProvider::class
        // LocalStore ← AppDatabaseRepository
        module.singleOf(::AppDatabaseRepository) bind LocalStore::class
        // BetDao ← BetDaoImpl
        module.singleOf(::BetDaoImpl) bind BetDao::class
        // UserProfile ← AppConfigRepository
        module.singleOf(::AppConfigRepository) bind UserProfile::class
        // CardUseCase ← ViewModelHost
        module.singleOf(::ViewModelHost) bind CardUseCase::class
        // LogSink
        module.singleOf(::provideLogger)
        // ResourceManager
        module.singleOf(::ResourceManager)
        // LiveUpdatesViewModel
        module.singleOf(::LiveUpdatesViewModel)
    }
}
