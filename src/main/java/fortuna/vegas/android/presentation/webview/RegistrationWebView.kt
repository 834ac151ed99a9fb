package fortuna.vegas.android.presentation.webview

import android.os.Bundle
import app.config.UserProfile
import org.koin.android.ext.android.get

/** The registration (REGISTER, registration, registrationFragment): the configuration's registration page in the web view. */
class RegistrationWebView : AuthorizedWebView() {

    override fun onCreate(savedInstanceState: Bundle?) {
        arguments = (arguments ?: Bundle()).apply { putString("Uri", get<UserProfile>().registrationUrl()) }
        super.onCreate(savedInstanceState)
    }
}
