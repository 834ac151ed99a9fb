/*
 * Sets up the process when the app starts. It loads the time-zone data first, then starts the Koin
 * container from appModules, then Firebase, the analytics tracker, the campaign SDK and the ANR
 * reporter. Koin must already be running when the campaign SDK line runs, because that line
 * resolves its configuration from the global container. WorkManager gets its configuration on
 * demand through workManagerConfiguration.
 */
package fortuna.vegas.android

import android.app.Application
import androidx.work.Configuration
import app.analytics.AnalyticsTracker
import app.di2.AppModule
import app.di2.ChatDefinitions
import app.di2.CoreModule
import app.di2.CoreModule2
import app.di2.FingerprintModule
import app.di2.GameModule
import app.di2.LoggingModule
import app.di2.NetworkModule
import app.di2.PersistenceModule
import app.di2.ServiceDefinitions
import app.di2.accountModule
import app.di.accountModule as myAccountModule
import app.di2.analyticsModule
import app.di2.cacheModule
import app.di2.databaseModule
import app.di2.loggingModule
import app.di2.networkModule
import app.di2.paymentModule
import app.di2.preferencesModule
import app.di2.repositoryModule
import app.di2.servicesModule
import app.di2.settingsModule
import app.di2.viewModelModule
import app.di2.workerModule
import com.google.firebase.FirebaseApp
import com.jakewharton.threetenabp.AndroidThreeTen
import di.appModule
import eu.tormetor.lib.ssbt.creditslip.deposit.di.ssbtCreditslipDepositModule
import jalratec.AnrReporter
import notifications.di.NotificationModules
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import analytics.bloomreach.CacheEntity
import com.dorsalin.sdk.Dorsalin
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Starts the app: the time-zone rules, Koin with every module of the app, then Firebase, analytics
 * and the ANR reporter.
 */
class VegasApplication : Application(), Configuration.Provider {

    /**
     * WorkManager (the update download) starts on its first use; it runs work at once only in the
     * app's default process, the one named after its package.
     */
    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder().setDefaultProcessName(packageName).build()

    override fun onCreate() {
        super.onCreate()
        // The time-zone rules that the ThreeTen dates (log entries, games, converters) read.
        AndroidThreeTen.init(this)
        // Koin can be started only once per process; a second startKoin throws.
        startKoin {
            androidContext(this@VegasApplication)
            modules(appModules())
        }
        // Firebase is set up before the analytics tracker on the next line.
        FirebaseApp.initializeApp(this)
        // Debuggable builds count as development: the debuggable bit is masked out of the
        // application flags and compared with zero.
        AnalyticsTracker.instance.initialize(this, isDevelopment = applicationInfo.flags and android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE != 0)
        // The campaign SDK gets the configuration its tracker builds (push icon, callbacks).
        GlobalContext.get().get<CacheEntity>().configure { Dorsalin.init(this, it) }
        AnrReporter.initialize()
    }

    companion object {
        /**
         * The module vals, and one module that the configurer objects fill; later definitions of
         * the same type replace earlier ones.
         */
        fun appModules(): List<Module> = listOf(
            settingsModule, networkModule, databaseModule, repositoryModule, viewModelModule,
            preferencesModule, workerModule, accountModule, myAccountModule, analyticsModule, paymentModule,
            cacheModule, loggingModule, servicesModule, appModule,
            NotificationModules, ssbtCreditslipDepositModule,
            module {
                // CoreModule and FingerprintModule, at the end, are only constructed and are not
                // given this module.
                AppModule(this)
                NetworkModule(this)
                ServiceDefinitions(this)
                ChatDefinitions(this)
                GameModule(this)
                LoggingModule(this)
                PersistenceModule(this)
                CoreModule2(this)
                CoreModule()
                FingerprintModule()
            },
        )
    }
}
