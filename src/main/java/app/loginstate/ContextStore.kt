/*
 * Reads the carrier name and classifies the active network through Android system services fetched
 * once at construction. Each call queries live state, so results can differ between calls.
 */
package app.loginstate

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.telephony.TelephonyManager

class ContextStore(context: Context) {

    private val connectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    private val telephonyManager =
        context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager

    /**
     * Falls back to "Unknown" only when the platform returns null.
     */
    fun getOperatorName(): String = telephonyManager.networkOperatorName ?: "Unknown"

    fun getConnectionType(): ConnectionType {
        // No active network, or no capabilities for it, both yield NOT_CONNECTED.
        val network = connectivityManager.activeNetwork
            ?: return ConnectionType.NOT_CONNECTED
        val capabilities = connectivityManager.getNetworkCapabilities(network)
            ?: return ConnectionType.NOT_CONNECTED

        // Wi-Fi is checked first, so a network with both Wi-Fi and cellular transports counts as
        // WIFI, and other transports give UNKNOWN.
        return when {
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> ConnectionType.WIFI
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> ConnectionType.CELLULAR
            else -> ConnectionType.UNKNOWN
        }
    }
}
