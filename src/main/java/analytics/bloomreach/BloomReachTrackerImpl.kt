/*
 * Forwards app analytics events to the Dorsalin SDK and derives session events from login changes
 * and the app lifecycle. User changes and the foreground and background hooks all build
 * AnalyticsEvent objects and pass them to track, which dispatches them. Session start and end
 * share lastSessionEvent as a guard: a start is dropped while one is open, and an end is dropped
 * unless a start came before it. configure builds the SDK configuration and hands it to the
 * caller's callback.
 */
package analytics.bloomreach

import android.content.Context
import android.util.Log
import androidx.lifecycle.LifecycleOwner
import com.dorsalin.sdk.Dorsalin
import com.dorsalin.sdk.models.CustomerIds
import com.dorsalin.sdk.models.DorsalinConfiguration
import com.dorsalin.sdk.models.FlushMode
import com.dorsalin.sdk.models.InAppMessage
import com.dorsalin.sdk.models.InAppMessageButton
import com.dorsalin.sdk.models.InAppMessageCallback
import com.dorsalin.sdk.models.PropertiesList
import com.dorsalin.sdk.util.Logger
import fortuna.vegas.android.data.local.sharedpreferences.DataPersistence
import fortuna.vegas.android.data.model.entity.ClientEntity
import fortuna.vegas.android.presentation.main.MainNavigationEvent
import fortuna.vegas.android.presentation.main.Navigator
import java.util.Locale
import java.util.Timer
import kotlin.concurrent.timerTask
import app.network3.AuthRepository2
import org.koin.core.component.KoinComponent
import org.koin.mp.KoinPlatformTools
import app.config.UserProfile
import app.navigation.DefaultValues

/**
 * Forwards app analytics events to Dorsalin. It keeps session start and end strictly alternating,
 * so that a session end is sent only after a session start.
 */
internal class BloomReachTrackerImpl(
    private val clientService: AuthRepository2,
    private val configurationRepository: UserProfile,
) :
    CacheEntity,
    KoinComponent {

    /**
     * Client from the previous onUserChanged call. Comparing it with the new client tells a login
     * (null to non-null), a logout (non-null to null) and a possible user switch apart.
     */
    private var cachedCustomer: ClientEntity? = null

    /**
     * Resolved from Koin on first use, so the persistence store is only looked up once a logout or
     * user switch needs a token.
     */
    private val persistenceLazy = lazy(KoinPlatformTools.defaultLazyMode()) {
        getKoin().get<DataPersistence>()
    }

    private val persistence: DataPersistence
        get() = persistenceLazy.value

    /**
     * Holds what the client service parsed on the previous onUserChanged call; the next call
     * compares it with the stored login token.
     */
    private var lastUsername: String? = null
    private var lastSessionEvent: AnalyticsEvent? = null

    /**
     * Skipped while the SDK is not initialized, and SDK exceptions are logged instead of thrown,
     * unlike the other tracking paths.
     */
    private fun identifyCustomer(event: AnalyticsEvent.IdentifyEvent) {
        try {
            if (Dorsalin.isInitialized) {
                Dorsalin.identifyCustomer(
                    customerIds = event.getCustomerIds(),
                    properties = event.properties
                )
            }
        } catch (ex: java.lang.Exception) {
            Log.e("BloomReachHelperImpl", "Exception logging event", ex)
        }
    }

    private fun rememberSession(event: AnalyticsEvent) {
        require(
            event is AnalyticsEvent.SessionStartEvent || event is AnalyticsEvent.SessionEndEvent,
            { "accepting only SessionStart or SessionEnd" })
        lastSessionEvent = event
    }

    private fun handleSessionEnd(event: AnalyticsEvent.SessionEndEvent) {
        // Only an open session may be ended: with null or an earlier end recorded, the event is
        // dropped and the state stays unchanged.
        when (lastSessionEvent) {
            is AnalyticsEvent.SessionStartEvent -> {
            }

            else -> {
                return
            } // no sessionStart > no sessionEnd
        }
        // The event properties are copied without source, and the end copy adds close as the
        // lowercased reason name, e.g. LOGOUT gives close=logout.
        val systemProps = PropertiesList(event.properties.properties)
        systemProps.properties.remove("source")
        val sessionEndProps = HashMap<String, Any>()
        sessionEndProps.putAll(systemProps.properties)
        sessionEndProps["close"] = event.reason.name.lowercase(Locale.ROOT)

        // The defaults are swapped in around the end call, so close goes only with this event, and
        // later events get the copy without source or close.
        Dorsalin.defaultProperties = sessionEndProps
        Dorsalin.trackSessionEnd()
        Dorsalin.defaultProperties = systemProps.properties
        rememberSession(event)

        // On logout the push id property is blanked on the current customer before anonymizing,
        // then the stored Firebase token is tracked again.
        if (event.reason == AnalyticsEvent.SessionEndEvent.SessionEndReason.LOGOUT) {
            val pushIdProps =
                PropertiesList(hashMapOf(Pair("google_push_notification_id_vegas", "")))
            Dorsalin.identifyCustomer(CustomerIds(), pushIdProps)
            Dorsalin.anonymize()
            Dorsalin.trackPushToken(persistence.getFirebaseToken())
        }
    }

    private fun handleSessionStart(event: AnalyticsEvent.SessionStartEvent) {
        // A second start while one is open is dropped; an initial null or a recorded end lets it
        // through.
        when (lastSessionEvent) {
            is AnalyticsEvent.SessionStartEvent -> return
            else -> {
            }
        }
        val source = if (event.isLogin) "login" else "background"
        val systemProps = PropertiesList(event.properties.properties)
        systemProps.properties.remove("source")
        val sessionEndProps = HashMap<String, Any>()
        sessionEndProps.putAll(systemProps.properties)
        sessionEndProps["source"] = source
        sessionEndProps["origin"] = "vegas"

        // The SDK call runs on a new Timer thread 3000 ms later, while rememberSession below
        // records the start at once, so the guards treat the session as open before the SDK call
        // is made.
        Timer().schedule(timerTask {
            Dorsalin.defaultProperties = sessionEndProps
            Dorsalin.trackSessionStart()
            Dorsalin.defaultProperties = systemProps.properties
        }, 3000) // 3s
        rememberSession(event)
    }

    override fun track(event: AnalyticsEvent) {
        when (event) {
            is AnalyticsEvent.IdentifyEvent -> identifyCustomer(event)
            is AnalyticsEvent.TrackEvent -> Dorsalin.trackEvent(
                properties = event.properties,
                eventType = event.eventType
            )

            is AnalyticsEvent.SessionStartEvent -> handleSessionStart(event)
            is AnalyticsEvent.SessionEndEvent -> handleSessionEnd(event)
        }
    }

    override fun configure(onEnd: (DorsalinConfiguration) -> Unit) {
        val configuration = DorsalinConfiguration()
        configuration.authorization =
            "Token YOUR_AUTHORIZATION_TOKEN"
        configuration.projectToken = "YOUR_PROJECT_TOKEN"
        configuration.baseURL = "https://api-campaigns.example"

        // Sessions are manual here, with automatic tracking and auto-close off, so they come only
        // from the track calls in this class.
        configuration.automaticSessionTracking = false
        configuration.allowDefaultCustomerProperties = false
        configuration.defaultProperties =
            hashMapOf(
                "origin" to "vegas",
                "source" to "login"
            )

        configuration.pushIcon = DefaultValues.push_icon
        configuration.manualSessionAutoClose = false
        configuration.allowWebViewCookies = true

        // Overriding the default behavior means a button with a URL is opened as a deeplink
        // through the Navigator, a button without one does nothing, and close, error and shown
        // events are ignored.
        Dorsalin.inAppMessageActionCallback = object :
            InAppMessageCallback {
            override val overrideDefaultBehavior: Boolean
                get() = true
            override var trackActions: Boolean = true

            override fun inAppMessageClickAction(
                message: InAppMessage,
                button: InAppMessageButton,
                context: Context
            ) {
                button.url?.let {
                    Navigator.navigate(MainNavigationEvent.Deeplink(it))
                }
            }

            override fun inAppMessageCloseAction(
                message: InAppMessage,
                button: InAppMessageButton?,
                interaction: Boolean,
                context: Context
            ) {
                // do nothing!
            }

            override fun inAppMessageError(
                message: InAppMessage?,
                errorMessage: String,
                context: Context
            ) {
            }

            override fun inAppMessageShown(message: InAppMessage, context: Context) {
                // do nothing!
            }
        }

        // The finished configuration is only passed to onEnd; the SDK settings below are set
        // directly on Dorsalin.
        Dorsalin.flushMode = FlushMode.IMMEDIATE

        Dorsalin.sessionTimeout = 1.0
        Dorsalin.autoPushNotification = true
        Dorsalin.checkPushSetup = true
        Dorsalin.loggerLevel = Logger.Level.VERBOSE
        onEnd.invoke(configuration)
    }

    override fun onUserChanged(client: ClientEntity?) {
        when {
            // Login: the customer is identified by user id and username, then a login session
            // starts, which its handler sends 3 s later with source=login.
            cachedCustomer == null && client != null -> {
                track(AnalyticsEvent.IdentifyEvent(client.userId.toString(), client.username))
                track(AnalyticsEvent.SessionStartEvent(true))
            }

            cachedCustomer != null && client == null ->
                track(AnalyticsEvent.SessionEndEvent(AnalyticsEvent.SessionEndEvent.SessionEndReason.LOGOUT))
            // user switch
            client != null -> {
                val tmpToken = persistence.getLoginToken()
                // The stored login token is compared with the value parsed by the client service
                // on the previous call. When they differ, the previous session is ended, the new
                // user is identified and a new login session is started for the new user.
                if (lastUsername != tmpToken) {
                    track(AnalyticsEvent.SessionEndEvent(AnalyticsEvent.SessionEndEvent.SessionEndReason.LOGOUT))
                    track(AnalyticsEvent.IdentifyEvent(client.userId.toString(), client.username))
                    track(AnalyticsEvent.SessionStartEvent(true))
                }
            }
        }

        // Both fields are updated after every branch, even when nothing was tracked, so the next
        // call compares against this call's values.
        lastUsername = clientService.parsePtTmpToken()
        cachedCustomer = client
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        // start a background session shortly after the app comes to the foreground
        Timer().schedule(
            timerTask {
                // If a login start was recorded in the meantime, the start guard drops this one,
                // e.g. foreground at 0 s, login at 1 s, and the start at 7 s is skipped.
                track(
                    AnalyticsEvent.SessionStartEvent(
                        false,
                    )
                )
            },
            7000
        )
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        // The open session ends with close=background; if no start is recorded, nothing is sent.
        track(AnalyticsEvent.SessionEndEvent(AnalyticsEvent.SessionEndEvent.SessionEndReason.BACKGROUND))
    }
}
