/*
 * Closed set of login screen states: data objects mark bare steps, while data classes carry a
 * two-factor code and message, a parsed error body or a player message.
 */
package app.loginstate

import fortuna.vegas.android.data.model.retrofit.response.error.LoginErrorResponse

sealed class LoginState {
    data object Idle : LoginState()
    data object Loading : LoginState()
    data object LoginFailure : LoginState()
    data object BiometricDialog : LoginState()
    data object ValidationsNeeded : LoginState()
    data class TwoFactorResponse(val code: Int, val errorMessage: String?) : LoginState()
    data class ResponseError(val errorBody: LoginErrorResponse?) : LoginState()
    data object ClientSuccess : LoginState()
    data class PlayerMessageReceived(val message: String?) : LoginState()
}
