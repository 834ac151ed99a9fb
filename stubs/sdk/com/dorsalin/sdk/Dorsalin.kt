// Stand-in for the vendor SDK com.dorsalin.sdk, which no registry serves. Not the real SDK: written from the app's calls.
// It keeps everything in memory and sends nothing over the network.
package com.dorsalin.sdk

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationCompat
import com.dorsalin.sdk.models.CustomerIds
import com.dorsalin.sdk.models.DorsalinConfiguration
import com.dorsalin.sdk.models.FlushMode
import com.dorsalin.sdk.models.InAppMessageCallback
import com.dorsalin.sdk.models.PropertiesList
import com.dorsalin.sdk.util.Logger

object Dorsalin {

    /** One recorded call: which kind, the event type (for [trackEvent]), the properties sent and the customer. */
    data class Record(
        val kind: Kind,
        val eventType: String?,
        val properties: Map<String, Any?>,
        val customerIds: CustomerIds,
    )

    enum class Kind { IDENTIFY, EVENT, SESSION_START, SESSION_END, ANONYMIZE, PUSH_TOKEN, PUSH_MESSAGE }

    /** The stand-in's own mark for its push messages: data[PUSH_SOURCE_KEY] == PUSH_SOURCE. */
    const val PUSH_SOURCE_KEY = "source"
    const val PUSH_SOURCE = "dorsalin"
    private const val PUSH_CHANNEL_ID = "dorsalin_push"

    private val records = mutableListOf<Record>()

    /** Everything tracked so far, oldest first. */
    val tracked: List<Record>
        get() = synchronized(records) { records.toList() }

    var isInitialized = false
        private set
    var configuration: DorsalinConfiguration? = null
        private set
    var customerIds = CustomerIds()
        private set
    var pushToken: String? = null
        private set

    /** Added to every tracked event and session event. */
    var defaultProperties: HashMap<String, Any> = HashMap()
    var inAppMessageActionCallback: InAppMessageCallback? = null
    var flushMode = FlushMode.IMMEDIATE
    var sessionTimeout = 0.0
    var autoPushNotification = false
    var checkPushSetup = false
    var loggerLevel = Logger.Level.VERBOSE

    fun init(context: Context, configuration: DorsalinConfiguration) {
        this.configuration = configuration
        defaultProperties = HashMap(configuration.defaultProperties)
        isInitialized = true
    }

    /** Adds [customerIds] to the current customer (empty ids keep the current one) and records [properties]. */
    fun identifyCustomer(customerIds: CustomerIds, properties: PropertiesList) {
        this.customerIds = CustomerIds(this.customerIds.ids + customerIds.ids)
        record(Kind.IDENTIFY, null, properties.properties)
    }

    /** Starts a new anonymous customer; the push token stays with the old one. */
    fun anonymize() {
        customerIds = CustomerIds()
        pushToken = null
        record(Kind.ANONYMIZE, null, emptyMap())
    }

    fun trackEvent(properties: PropertiesList, eventType: String?) {
        record(Kind.EVENT, eventType, defaultProperties + properties.properties)
    }

    fun trackSessionStart() {
        record(Kind.SESSION_START, null, HashMap(defaultProperties))
    }

    fun trackSessionEnd() {
        record(Kind.SESSION_END, null, HashMap(defaultProperties))
    }

    fun trackPushToken(token: String) {
        pushToken = token
        record(Kind.PUSH_TOKEN, null, mapOf("token" to token))
    }

    fun handleNewToken(context: Context, token: String) {
        trackPushToken(token)
    }

    fun isDorsalinPushNotification(data: Map<String, String>): Boolean = data[PUSH_SOURCE_KEY] == PUSH_SOURCE

    /** Records the message and, if asked and a push icon is configured, shows its "title" and "text". */
    fun handleRemoteMessage(
        context: Context,
        data: Map<String, String>,
        manager: NotificationManager,
        showNotification: Boolean,
    ) {
        record(Kind.PUSH_MESSAGE, null, HashMap(data))
        val icon = configuration?.pushIcon
        if (!showNotification || icon == null) return
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(
                NotificationChannel(PUSH_CHANNEL_ID, "Push notifications", NotificationManager.IMPORTANCE_DEFAULT)
            )
        }
        val notification = NotificationCompat.Builder(context, PUSH_CHANNEL_ID)
            .setSmallIcon(icon)
            .setContentTitle(data["title"])
            .setContentText(data["text"])
            .setAutoCancel(true)
            .build()
        manager.notify(data.hashCode(), notification)
    }

    /** The in-app content block placed under [placeholderId]: none, as no campaign server is reached. */
    @Suppress("UNUSED_PARAMETER")
    fun getInAppContentBlockView(context: Context, placeholderId: String): android.view.View? = null

    private fun record(kind: Kind, eventType: String?, properties: Map<String, Any?>) {
        synchronized(records) { records.add(Record(kind, eventType, properties, customerIds)) }
    }
}
