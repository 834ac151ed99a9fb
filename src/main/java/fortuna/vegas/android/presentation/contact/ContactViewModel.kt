/*
 * Sends a contact form through clientService.reportDeviceInfo on Dispatchers.IO inside
 * viewModelScope, so the request leaves the main thread and is cancelled when the ViewModel is
 * cleared. The outcome is published on results as a ContactState, and state passes clientManager's
 * loginState through unchanged.
 */
package fortuna.vegas.android.presentation.contact

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.auth.AuthRepository
import app.localization.TranslationStore
import app.loginstate.handleResult
import app.network3.AuthRepository2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ContactViewModel(
    val clientService: AuthRepository2,
    private val clientManager: AuthRepository
) : ViewModel() {

    val state = clientManager.loginState
    val results = MutableLiveData<ContactState>()

    fun sendContact(
        name: String,
        surname: String,
        login: String,
        email: String,
        subject: String,
        message: String
    ) = viewModelScope.launch(Dispatchers.IO) {
        val result = clientService.reportDeviceInfo(
            name, surname, login, email, subject, message)

        // postValue is needed because this runs off the main thread. A null error message becomes
        // an empty string, and a missing connection yields the translated login.network.error
        // text.
        result.handleResult(
            onSuccess = {
                results.postValue(ContactState.Sent)
            },
            onError = { (_, message) ->
                results.postValue(ContactState.ContactFailed(message.orEmpty()))
            },
            onConnectionUnavailable = {
                results.postValue(ContactState.ContactFailed(TranslationStore.translate("login.network.error")))
            })
    }
}
