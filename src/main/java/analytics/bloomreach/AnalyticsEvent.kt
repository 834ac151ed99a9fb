/*
 * Models the events sent to the analytics SDK as a sealed hierarchy, so a when over an event
 * covers every kind. Each kind supplies its property list, and some add the extra data the SDK
 * call needs, such as customer ids or an event type.
 */
package analytics.bloomreach

import com.dorsalin.sdk.Dorsalin
import com.dorsalin.sdk.models.CustomerIds
import com.dorsalin.sdk.models.PropertiesList

/**
 * An event for Dorsalin. Session events carry a copy of the SDK's default properties taken when
 * the event is built.
 */
sealed class AnalyticsEvent {

    abstract val properties: PropertiesList

    /**
     * Names the customer by [userId] and stores the [username] on the profile.
     */
    class IdentifyEvent(val userId: String, val username: String) : AnalyticsEvent() {
        override val properties = PropertiesList(hashMapOf("username" to username))

        fun getCustomerIds() = CustomerIds(mapOf("registered" to userId))
    }

    /**
     * A game was opened.
     */
    class TrackEvent(val gameCode: String, val gameName: String) : AnalyticsEvent() {
        /**
         * Fixed event name under which every game opening is sent.
         */
        val eventType = "play_game"
        override val properties =
            PropertiesList(hashMapOf("game_code" to gameCode, "game_name" to gameName))
    }

    /**
     * [isLogin] is true for a session started by a login, false for one started by a return to
     * the foreground.
     */
    class SessionStartEvent(val isLogin: Boolean) : AnalyticsEvent() {
        override val properties = PropertiesList(HashMap(Dorsalin.defaultProperties))
    }

    class SessionEndEvent(val reason: SessionEndReason) : AnalyticsEvent() {
        override val properties = PropertiesList(HashMap(Dorsalin.defaultProperties))

        /**
         * Why a session ended: an explicit logout or the app going to the background.
         */
        enum class SessionEndReason {
            LOGOUT,
            BACKGROUND,
        }
    }
}
