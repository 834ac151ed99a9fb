/*
 * Opens the poker product in one of two ways, chosen by the profile's KYC flag: unverified users
 * are sent through the navigator to a web deeplink, and verified users have the installed poker
 * app started through the package manager. The profile and context are resolved lazily from Koin
 * on first access, so both must be registered there before launchPoker is called.
 */
package app.launcher

import app.analytics.CrashReporter
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import app.config.UserProfile
import fortuna.vegas.android.presentation.main.MainNavigationEvent
import fortuna.vegas.android.presentation.main.Navigator
import app.navigation.ViewIds
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

object PokerLauncher : KoinComponent {
    private val config: UserProfile by inject()
    private val context: Context by inject()

    /**
     * Launch intent of the configured poker app, or null when it is not installed.
     */
    private fun createLaunchIntent(context: Context): Intent? {
        // The package name is read from the profile's nickname field, and a null result means no
        // launchable activity was found for that package.
        return context.packageManager.getLaunchIntentForPackage(config.nickname)
    }

    private fun showPokerUnavailable() {
        Navigator.navigate(
            MainNavigationEvent.Navigate(ViewIds.pokerUnavailable, null)
        )
    }

    private fun openPokerWebFallback(useAlternateUrl: Boolean): Boolean {
        Navigator.navigate(
            MainNavigationEvent.Deeplink(
                if (useAlternateUrl) config.lastName else config.bankName
            )
        )
        // This path always returns false, so launchPoker reports success even though no app was
        // looked up.
        return false
    }

    private fun tryLaunchPokerApp(): Boolean {
        return try {
            val intent = createLaunchIntent(context)
            if (intent != null) {
                startActivitySafely(context, intent)
                // Returning false tells the caller an app was found, even if startActivitySafely
                // then swallows a failure to start it.
                false
            } else {
                showPokerUnavailable()
                true
            }
        } catch (ex: PackageManager.NameNotFoundException) {
            showPokerUnavailable()
            true
        }
    }

    /**
     * Start activity safely, recording failures instead of crashing.
     */
    private fun startActivitySafely(context: Context, intent: Intent) {
        try {
            context.startActivity(intent)
        } catch (e: Exception) {
            CrashReporter.recordActivityStartFailure("Main Activity openPokerApp", "${intent.action}")
        }
    }

    /**
     * Return true when no poker app could be found to launch.
     */
    fun launchPoker(useAlternateUrl: Boolean): Boolean {
        // Unverified profiles never reach the package-manager lookup and always get the web
        // deeplink instead.
        if (!config.isKycVerified) {
            return openPokerWebFallback(useAlternateUrl)
        }
        return tryLaunchPokerApp()
    }


}
