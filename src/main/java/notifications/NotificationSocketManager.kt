/*
 * Keeps one STOMP socket open for per-user in-app notifications, connecting to the configured
 * socket URL with the stored notification token added as a query parameter. connectIfReady is the
 * entry point: it connects only when no live connection subscription exists and both the token and
 * the URL are non-empty. When the connection reports OPENED, two topics are subscribed. Balance
 * and logout notifications update the wallet and account state or end the session, and
 * notification-hub messages are passed to a handler. ERROR and max-attempt events are reported and
 * then call disconnect. Reports are sent only after setContext has supplied a context.
 */
package notifications

import accountaction.AccountViewModel as MyAccountManager
import android.content.Context
import android.net.Uri
import app.analytics.CrashReporter
import app.loginstate.formatTime
import com.google.gson.Gson
import app.config.UserProfile as Config
import gamefilter.CurrencyFormats as CurrencyHelper
import fortuna.vegas.android.data.local.sharedpreferences.DataPersistence
import fortuna.vegas.android.data.model.InAppSocketNotification
import hub.NotificationHubHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import io.reactivex.rxjava3.disposables.Disposable
import okhttp3.OkHttpClient as SessionScope
import socket.SocketListener
import stomp.StateHolder as ConnectionEvent
import app.auth.AuthRepository as WalletRepository

/**
 * walletRepository, sessionScope and accountManagerProvider are resolved through Koin's by
 * inject() on first use; the other collaborators arrive through the constructor.
 */
class NotificationSocketManager(private val dataPersistence: DataPersistence,
                                private val configurationRepository: Config,
                                private val myAccountManager: MyAccountManager,
                                private val currencyHelper: CurrencyHelper): KoinComponent {

    companion object {
        private const val NOTIFICATION_TOPIC = "/user/topic/notifications"
    }

    /**
     * Stays null until setContext is called, and reportFailure silently drops every failure while
     * it is null.
     */
    private var context: Context? = null
    /**
     * Set on each OPENED event and sent with every failure report, so a report shows when the
     * socket last opened; it is null before the first open.
     */
    private var lastConnectTime: String? = null

    /**
     * Subscription to NOTIFICATION_TOPIC, set on OPENED.
     */
    private var openedSubscription: Disposable? = null
    /**
     * Holds the subscription to the notification-hub topic, not an error stream.
     */
    private var errorSubscription: Disposable? = null
    /**
     * Subscription to the connection-state stream; isConnected depends only on this one.
     */
    private var socketSubscription: Disposable? = null

    private val walletRepository: WalletRepository by inject()

    /**
     * Called with onLogout after a server-sent LOGOUT has been applied to the wallet repository.
     */
    var listener: SocketListener? = null

    private val sessionScope: SessionScope by inject()
    private val accountManagerProvider: MyAccountManager by inject()

    private fun buildSocketUrl(): String {
        val socketUrlBuilder = Uri.parse(configurationRepository.getSocketUrl()).buildUpon()
        // The token is added as an encoded query parameter, and any query already on the
        // configured URL is kept.
        socketUrlBuilder.appendQueryParameter("notification_token",
            dataPersistence.getNotificationToken())
        return socketUrlBuilder.build().toString()
    }

    private fun connect() {
        val socketUrl = buildSocketUrl()
        // Opaque URIs are rejected before a socket exists, so socketSubscription stays null and a
        // later connectIfReady can try again.
        if (!Uri.parse(socketUrl).isHierarchical) {
            reportFailure(socketUrl, "Socket bad url failure", null)
            return
        }

        // A new StompSocket is built on every connect, using the injected sessionScope.
        val stompSocket = StompSocket(sessionScope, socketUrl)
        try {
            socketSubscription = stompSocket.observeConnection().subscribe({
                when (it.type) {
                    ConnectionEvent.ConnectionState.ERROR -> {
                        reportFailure(socketUrl, "(Code: 1002) Socket protocol failure", null)
                        // Disposing here makes isConnected false, so the next connectIfReady
                        // builds a fresh socket.
                        disconnect()
                    }
                    ConnectionEvent.ConnectionState.MAX_ATTEMPTS_FAILURE -> {
                        reportFailure(socketUrl,
                                            "Socket connection exceeded max number of attempts failure",
                                            Throwable(stompSocket.errors.toString()))
                        disconnect()
                    }
                    ConnectionEvent.ConnectionState.OPENED -> {
                        // Once the socket is open, subscribe to both notification topics
                        this.lastConnectTime = formatTime(System.currentTimeMillis())

                        openedSubscription = stompSocket.subscribe(NOTIFICATION_TOPIC).subscribe(
                            {
                                val notification = Gson().fromJson(it, InAppSocketNotification::class.java)
                                // Only BALANCE notifications read balanceUpdates; other types
                                // leave transactions null, so balance is null too.
                                val transactions = if(notification.type == InAppSocketNotification.NotificationType.BALANCE) {
                                    notification.body.balanceUpdates
                                } else {
                                    null
                                }

                                // Only the last update counts: for amounts 10 and then 25, the
                                // balance becomes 25.0.
                                val balanceUpdate = transactions?.lastOrNull()?.amount
                                val balance = if (notification.type == InAppSocketNotification.NotificationType.BALANCE
                                    && transactions != null && balanceUpdate != null) {
                                    balanceUpdate.toDouble()
                                } else {
                                    null
                                }

                                if(notification.type == InAppSocketNotification.NotificationType.BALANCE && balance != null) {
                                    // The wallet is updated at once on the observer thread. The
                                    // account state gets the currency-formatted string later, from
                                    // a coroutine on the IO dispatcher.
                                    walletRepository.updateBalance(balance)
                                    CoroutineScope(Dispatchers.IO).launch {
                                        myAccountManager.stateHolder
                                            .updateBalance(currencyHelper.format(balance))
                                    }
                                } else if(notification.type == InAppSocketNotification.NotificationType.LOGOUT) {
                                    CoroutineScope(Dispatchers.IO).launch {
                                        // The server ended the session: a logged-in app logs
                                        // out; one that has already logged out has nothing to do.
                                        if (!walletRepository.isLoggedIn())
                                            return@launch
                                        // Logout finishes before the listener is told, so onLogout
                                        // sees the logged-out state.
                                        walletRepository.doAfterLogout(true)
                                        listener?.onLogout()
                                    }
                                }
                            },
                            {
                                // A topic error is only reported; the connection itself is left
                                // open.
                                reportFailure(socketUrl,
                                                    "Socket connection on topic failure",
                                                    it)
                            })

                        errorSubscription = stompSocket.subscribe("/user/topic/notification-hub").subscribe(
                            {
                                // The raw message is handed on unparsed.
                                NotificationHubHandler.handle(it)
                            },
                            {
                                reportFailure(socketUrl,
                                                    "Socket connection on topic failure",
                                                    it)
                            })
                    }
                    else -> {}
                }
            }, {
                // An error ends the connection stream, which disposes socketSubscription, so
                // isConnected turns false.
                reportFailure(socketUrl,
                                    "Socket connection onError failure",
                                    it)
            })
        } catch (e: Exception) {
            // Catches exceptions thrown while subscribing, before any event arrives.
            reportFailure(socketUrl, "Socket connection on topic failure", e)
        }
    }

    private fun isConnected(): Boolean {
        return socketSubscription != null && socketSubscription?.isDisposed() == false
    }

    fun connectIfReady() {
        // Safe to call repeatedly: it does nothing while connected, or when the token or socket
        // URL is empty.
        if (!isConnected() && dataPersistence.getNotificationToken().isNotEmpty() && configurationRepository.getSocketUrl().isNotEmpty()) {
            connect()
        }
    }

    /**
     * Only socketSubscription is cleared. The two topic subscriptions stay referenced but
     * disposed, and disposing them again is a no-op.
     */
    fun disconnect() {
        openedSubscription?.dispose()
        errorSubscription?.dispose()
        socketSubscription?.dispose()
        socketSubscription = null
    }

    fun setContext(context: Context) {
        this.context = context
    }

    private fun reportFailure(socketUrl: String, message: String, error: Throwable?) {
        // With no context yet, the failure is not recorded anywhere.
        context?.let {
            CrashReporter.recordNetworkFailure(it, socketUrl, message, lastConnectTime, error)
        }
    }
}
