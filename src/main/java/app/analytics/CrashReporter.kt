/*
 * Reports non-fatal failures to Firebase Crashlytics. Each public method gets the Crashlytics
 * singleton, sets custom keys describing the failure, then records a throwable, so keys are always
 * set before the report they belong to. Koin resolves the persistence store and the network info
 * lazily on first access, so the Koin container must be started before any method that reads them
 * runs. None of the methods clear keys on the shared instance, so a key set by one report, such as
 * "url" or "exception", can still be present on a later report that does not set it.
 */
package app.analytics

import android.content.Context
import app.loginstate.ContextStore
import app.loginstate.ConnectionType
import app.loginstate.formatTime
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.crashlytics.setCustomKeys
import fortuna.vegas.android.data.local.sharedpreferences.DataPersistence
import gamefilter.ConnectivityChecker
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Crash reporter that handles Firebase Crashlytics reporting by:
 * - Adding contextual information via custom keys
 * - Logging non-fatal exceptions with descriptive messages
 * - Providing domain-specific reporting methods
 */
object CrashReporter : KoinComponent {

    /**
     * Supplies the username and the last-action time; resolved by Koin only when first read.
     */
    private val persistence: DataPersistence by inject()
    /**
     * Read only by recordNetworkFailure, for the connection type and the mobile operator name.
     */
    private val networkInfo: ContextStore by inject()

    /**
     * Records account creation failures with name and type context.
     */
    fun recordAccountCreationFailure(type: String, name: String) {
        val crashlytics = FirebaseCrashlytics.getInstance()
        crashlytics.setCustomKeys {
            key("name", name)
            key("type", type)
        }
        // The throwable carries a fixed message, so name and type appear only through the keys set
        // above.
        crashlytics.recordException(Throwable("Account creation failure"))
    }

    /**
     * Records game launch failures with session and API context.
     */
    fun recordGameLaunchFailure(
        context: Context,
        gameCode: String,
        urlType: String,
        apiRequest: String,
        apiResponse: String,
    ) {
        val crashlytics = FirebaseCrashlytics.getInstance()
        crashlytics.setCustomKeys {
            key("username", persistence.getUsername())
            // The timestamp is taken when the report is made, not when the launch failed.
            key("timestamp", formatTime(System.currentTimeMillis()))
            key("game_code", gameCode)
            key("game_url_type", urlType)
            key("api_request", apiRequest)
            key("api_response", apiResponse)
            // Connectivity is checked when the report is made, so it can differ from the state at
            // the moment the launch failed.
            key("connected_to_internet", ConnectivityChecker.isConnected(context))
        }
        // apiRequest appears both as a key and in the exception message.
        crashlytics.recordException(Throwable("Game launch failure: $apiRequest"))
    }

    /**
     * Records generic class failures with the class name.
     */
    fun recordClassFailure(throwable: Throwable, className: String) {
        val crashlytics = FirebaseCrashlytics.getInstance()
        crashlytics.setCustomKeys {
            key("timestamp", formatTime(System.currentTimeMillis()))
            key("class_name", className)
        }
        // The caller's own throwable is recorded, so its stack trace and message are kept instead
        // of a fixed one.
        crashlytics.recordException(throwable)
    }

    /**
     * Records hero carousel load failures.
     */
    fun recordHeroCarouselFailure(
        exception: String?,
    ) {
        val crashlytics = FirebaseCrashlytics.getInstance()
        crashlytics.setCustomKeys {
            key("timestamp", formatTime(System.currentTimeMillis()))
            // The stored last-action millis go through the same formatTime as the current clock
            // time.
            key("last_touch_timestamp", formatTime(persistence.getMillisFromLastAction()))
            // A null exception skips the key, leaving any "exception" value from an earlier report
            // in place.
            exception?.let { key("exception", it) }
        }
        crashlytics.recordException(Throwable("Hero Carousel load failure"))
    }

    /**
     * Records HMAC interceptor failures with URL context.
     */
    fun recordHmacInterceptorFailure(message: String?, url: String) {
        val crashlytics = FirebaseCrashlytics.getInstance()
        crashlytics.setCustomKeys {
            key("url", url)
            message?.let { key("exception", it) }
        }
        crashlytics.recordException(Throwable("HMAC Interceptor failure"))
    }

    /**
     * Records image loading failures with URL and exception context.
     */
    fun recordImageLoadFailure(url: String?, exception: String?) {
        val crashlytics = FirebaseCrashlytics.getInstance()
        crashlytics.setCustomKeys {
            key("username", persistence.getUsername())
            key("timestamp", formatTime(System.currentTimeMillis()))
            // Null url or exception values are skipped, not written as empty keys.
            url?.let { key("url", it) }
            exception?.let { key("exception", it) }
        }
        crashlytics.recordException(Throwable("Image load failure"))
    }

    /**
     * Records search operation failures with search value context.
     */
    fun recordSearchFailure(throwable: Throwable, searchValue: String) {
        val crashlytics = FirebaseCrashlytics.getInstance()
        crashlytics.setCustomKeys {
            key("search_value", searchValue)
        }
        // Only the search value is attached; unlike most other reports here, no timestamp or
        // username is added.
        crashlytics.recordException(throwable)
    }

    /**
     * Helper: Records a basic activity-start failure.
     */
    fun recordActivityStartFailure(caller: String, action: String) {
        val crashlytics = FirebaseCrashlytics.getInstance()
        crashlytics.setCustomKeys {
            key("caller", caller)
            key("action", action)
        }
        // Uses the same message as recordActivityStartDetails, so the two reports are told apart
        // only by their keys.
        crashlytics.recordException(Throwable("Start activity failure"))
    }

    /**
     * Helper: Records a detailed activity-start failure with URL, packageManager, and resolve flag.
     */
    fun recordActivityStartDetails(
        caller: String,
        action: String,
        initialUrl: String,
        packageManagerExist: Boolean,
        username: String,
        isNavigatingTOLoggedUrl: Boolean,
        isActivityResolved: Boolean,
    ) {
        val crashlytics = FirebaseCrashlytics.getInstance()
        crashlytics.setCustomKeys {
            key("caller", caller)
            key("action", action)
            key("package_manager_exist", packageManagerExist)
            key("initial_url", initialUrl)
            key("username", username)
            // The "logged_in" key holds isNavigatingTOLoggedUrl.
            key("logged_in", isNavigatingTOLoggedUrl)
            key("activity_resolved", isActivityResolved)
        }
        crashlytics.recordException(Throwable("Start activity failure"))
    }

    /**
     * Records network-related failures with detailed context.
     */
    fun recordNetworkFailure(
        context: Context,
        url: String,
        message: String,
        lastConnectedTime: String?,
        exception: Throwable?,
    ) {
        // Read before the keys are built, because both the type name and the cellular check below
        // use it.
        val networkType = networkInfo.getConnectionType()
        val crashlytics = FirebaseCrashlytics.getInstance()
        crashlytics.setCustomKeys {
            key("username", persistence.getUsername())
            key("timestamp", formatTime(System.currentTimeMillis()))
            key("last_connected_time", lastConnectedTime ?: "N/A")
            key("connected_to_internet", ConnectivityChecker.isConnected(context))
            key("network_type", networkType.name)
            // The operator name is added only for CELLULAR. For example, a WIFI connection
            // produces network_type alone.
            if (networkType == ConnectionType.CELLULAR) {
                key("network_provider", networkInfo.getOperatorName())
            }
            key("url", url)
            // When an exception is given, the "exception" key holds the message argument, not the
            // throwable's own text.
            exception?.let { key("exception", message) }
        }
        // With no exception, the message becomes the recorded throwable's message, so it is
        // reported either way.
        crashlytics.recordException(exception ?: Throwable(message))
    }

}
