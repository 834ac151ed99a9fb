/*
 * Android service that builds a FegAuthenticator when the service is created and returns that
 * object's iBinder from each bind.
 */
package fortuna.vegas.android.security

import account.FegAuthenticator
import android.app.Service
import android.content.Intent
import android.os.IBinder

class FegAuthenticatorService : Service() {
    
    private lateinit var authenticator: FegAuthenticator
    
    override fun onCreate() {
        authenticator = FegAuthenticator(this)
    }
    
    override fun onBind(intent: Intent?): IBinder = authenticator.iBinder
}
