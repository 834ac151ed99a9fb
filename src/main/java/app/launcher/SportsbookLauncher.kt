/*
 * Opens the sportsbook app, optionally handing it a URL that carries a single sign-on token.
 * openSportsbook reads the stored username and login time, then either launches directly when SSO
 * is off or fetches a token first. Every branch ends in launchSportsbook, which builds the intent
 * with createLaunchIntent and then either starts it through startActivitySafely or shows the
 * unavailable screen. The market config decides whether the token travels inside the URL or is
 * only saved to the session store.
 */
package app.launcher

import app.analytics.CrashReporter
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import app.auth.AuthRepository
import app.config.UserProfile
import fortuna.vegas.android.data.local.sharedpreferences.DataPersistence
import fortuna.vegas.android.data.model.TemporaryToken
import fortuna.vegas.android.presentation.main.MainNavigationEvent
import fortuna.vegas.android.presentation.main.Navigator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.loginstate.extractTemporaryToken
import app.loginstate.handleResult
import market.MarketConfig
import app.navigation.ViewIds
import app.network3.AuthRepository2
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import app.session.SessionStore

object SportsbookLauncher : KoinComponent {

    private val cache: MarketConfig by inject()
    private val dataPersistence: DataPersistence by inject()
    private val config: AuthRepository2 by inject()
    private val sessionRepository: AuthRepository by inject()
    private val remoteConfig: UserProfile by inject()
    private val userRepository: SessionStore by inject()
    private val context: Context by inject()

    private fun buildUrl(baseUrl: String, username: String, token: String, loginStartTimestamp: Long): String {
        val separator = if (baseUrl.contains("?")) "&" else "?"
        return "$baseUrl${separator}username=$username&token=$token&loginStartTimestamp=$loginStartTimestamp"
    }

    /**
     * Launch intent of the configured sportsbook app with the given URL as data,
     * or null when the app is not installed.
     */
    fun Context.createLaunchIntent(launchUrl: String?): Intent? {
        // The package name from the profile is used only when the zero-limit flag is on; otherwise
        // the fixed sportsbook package is looked up.
        val packageName = if (remoteConfig.isZeroLimit) remoteConfig.initials else "com.example.sportsbook"
        val intent = packageManager.getLaunchIntentForPackage(packageName)
        // A null URL leaves the intent without a data URI, and a missing intent skips this step
        // entirely.
        launchUrl?.let { intent?.data = Uri.parse(it) }
        return intent
    }


    private fun launchSportsbook(launchUrl: String?) {
        try {
            val intent = context.createLaunchIntent(launchUrl)
            if (intent != null) {
                startActivitySafely(context, intent)
            } else {
                showSportsbookUnavailable()
            }
        } catch (ex: PackageManager.NameNotFoundException) {
            showSportsbookUnavailable()
        }
    }

    private fun showSportsbookUnavailable() {
        Navigator.navigate(
            MainNavigationEvent.Navigate(
                ViewIds.sportsbookUnavailable,
                null
            )
        )
    }

    /**
     * Start activity safely, recording failures instead of crashing.
     */
    private fun startActivitySafely(context: Context, intent: Intent) {
        try {
            context.startActivity(intent)
        } catch (e: Exception) {
            CrashReporter.recordActivityStartFailure("Main Activity openSportsBook", "${intent.action}")
        }
    }

    /**
     * Launch sports book with a SSO token
     */
    fun openSportsbook(launchUrl: String?) {
        // Runs on the main dispatcher, so the navigation and activity-start calls made from every
        // branch happen on the main thread.
        CoroutineScope(Dispatchers.Main).launch {
            // The default URL is used only when building the token URL further down; every other
            // branch launches with the raw launchUrl, which may be null.
            val initialLaunchUrl = launchUrl ?: "example-sportsbook://home"
            val url = dataPersistence.getUsername()
            // The login time is converted to Long and multiplied by 1000, so 1700 becomes 1700000.
            // It stays null when no login time is returned, and buildUrl then gets 0 instead.
            val loginStartTimestamp = sessionRepository.getLoginTime()?.toLong()?.times(1000)
            // Without SSO the sportsbook is opened with the given URL as is.
            if (!dataPersistence.isSsoEnabled()) {
                launchSportsbook(launchUrl)
                return@launch
            }
            val ssoRequest = config.fetchToken(name = "sso_sportsbook")
            ssoRequest.handleResult({ urls ->
                val responseUrl = urls.urls?.url
                // A missing response URL leaves the token null, which later decides between the
                // plain and the token-bearing URL.
                val token = if (responseUrl != null) {
                    extractTemporaryToken(responseUrl)
                } else {
                    null
                }

                if (cache.isLaunchUrlAllowed()) {
                    // With no token, initialLaunchUrl is launched unchanged; otherwise the stored
                    // username read earlier into url goes into the query.
                    val fullUrl = token
                        ?.let { buildUrl(initialLaunchUrl, url, it, loginStartTimestamp ?: 0) }
                        ?: initialLaunchUrl
                    launchSportsbook(fullUrl)
                } else {
                    // The token is only stored; the sportsbook opens with the given URL.
                    token?.let { userRepository.setUser(TemporaryToken(it, dataPersistence.getUsername())) }
                    launchSportsbook(launchUrl)
                }
            }) {
                // Fall back to launching without a token.
                launchSportsbook(launchUrl)
            }
        }
    }

}
