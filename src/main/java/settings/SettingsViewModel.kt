/*
 * Persists the two settings switches. toggleNotifications runs on the IO dispatcher: it stores the
 * flag and subscribes to or unsubscribes from a fixed messaging topic. It then sends the token,
 * state, fixed platform strings and version name to GameRepository.submitRequest.
 * updateNotifications stores the fingerprint flag. When that flag is turned off and the user
 * neither keeps login nor is logged in, it also clears the stored username and password.
 */
package settings

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.config.UserProfile
import app.network3.GameRepository
import com.google.firebase.messaging.FirebaseMessaging
import fortuna.vegas.android.data.local.sharedpreferences.DataPersistence
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SettingsViewModel(private val dataPersistence: DataPersistence, private val restService: GameRepository, private val configurationRepository: UserProfile) : ViewModel() {

    /**
     * Returns the launched Job; the flag is stored before any network call.
     */
    internal fun toggleNotifications(state: Boolean) = viewModelScope.launch(Dispatchers.IO) {

            dataPersistence.setNotificationEnabled(state)

            if (state) {
                // Only success is logged; no failure listener is attached, and the task is not
                // awaited.
                FirebaseMessaging.getInstance().subscribeToTopic("/topics/vaos.cz.mkt").addOnSuccessListener {
                    Log.d("topicSubscribe", "subscribeToTopic succes")
                }
            } else {
                FirebaseMessaging.getInstance().unsubscribeFromTopic("/topics/vaos.cz.mkt").addOnSuccessListener {
                    Log.d("topicSubscribe", "unsubscribeFromTopic succes")
                }
            }

            // Runs right after the topic call is started, whatever the topic result turns out to
            // be.
            restService.submitRequest( dataPersistence.getFirebaseToken(), state, "android", "VEGAS", configurationRepository.getVersionName())
     }


    internal fun updateNotifications(state: Boolean) {
        dataPersistence.setFingerprintEnabled(state)
        // Credentials are cleared only when all three hold: the switch is off, keep-me-logged-in
        // is off and the user is not logged in.
        if (!state && !dataPersistence.isKeepMeLoggedIn() && !dataPersistence.isLogged()) {
            dataPersistence.clearUsernameAndPassword()
        }
    }
}
