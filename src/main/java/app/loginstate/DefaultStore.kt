/*
 * Receives connectivity broadcasts and notifies one shared listener only when the connected state
 * flips.
 */
package app.loginstate

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import gamefilter.ConnectivityChecker

class DefaultStore : BroadcastReceiver() {

    var isConnected = true
        private set

    override fun onReceive(context: Context?, intent: Intent?) {
        if (context == null) return

        // isConnected starts true, so a first broadcast while offline reports a change and one
        // while online does not.
        val wasConnected = isConnected
        isConnected = ConnectivityChecker.isConnected(context)
        val nowConnected = isConnected

        if (nowConnected != wasConnected) {
            listener?.onConnectivityChanged(nowConnected)
        }
    }

    interface ConnectivityListener {
        fun onConnectivityChanged(isConnected: Boolean)
    }

    companion object Registry {
        /**
         * Kept in the companion, so one listener serves every receiver instance; a new register
         * call replaces it, and null clears it.
         */
        private var listener: ConnectivityListener? = null

        fun register(listener: ConnectivityListener?) {
            this.listener = listener
        }
    }
}
