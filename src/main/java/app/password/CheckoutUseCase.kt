/*
 * Checks a new password and its confirmation, submits the change from a ViewModel and reports each
 * outcome as a PasswordValidation value posted to state on the main thread. submitNewPassword
 * stops at the first failing check. Only when every check passes does it post CLEAR_ALL and launch
 * changePassword on the IO dispatcher. For an error response, the body is parsed with Gson into
 * ResponseError to choose between SUCCESS and a FAILURE that carries the server's message.
 */
package app.password

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.loginstate.handleResult
import app.loginstate.isStrongPassword
import app.loginstate.postToMainThread
import app.network3.AuthRepository2
import app.result.Result
import auth.verification.VerificationFactory
import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder
import fortuna.vegas.android.data.model.retrofit.response.error.ResponseError
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class CheckoutUseCase(private val clientService: AuthRepository2) : ViewModel() {

    val state = MutableLiveData<PasswordValidation>()

    fun submitNewPassword(newPassword: String, newPasswordConfirm: String, isForced: Boolean) {
        // The checks run in order and only the first failure is posted. For example, "abc" yields
        // NEW_LENGTH whatever the confirmation is, never NEW_INVALID or CONFIRM_INVALID.
        if (newPassword.isEmpty()) {
            state.postToMainThread(PasswordValidation.NEW_PASSWORD)
        } else if (newPassword.length < 8) {
            state.postToMainThread(PasswordValidation.NEW_LENGTH)
        } else if (newPassword.isStrongPassword().not()) {
            state.postToMainThread(PasswordValidation.NEW_INVALID)
        } else if (newPasswordConfirm.isEmpty()) {
            state.postToMainThread(PasswordValidation.NEW_CONFIRM)
        } else if(newPassword != newPasswordConfirm) {
            state.postToMainThread(PasswordValidation.CONFIRM_INVALID)
        } else {
            state.postToMainThread(PasswordValidation.CLEAR_ALL)
            changePassword(newPassword, isForced)
        }
    }

    private fun changePassword(newPassword: String, isForced: Boolean): Job =
        viewModelScope.launch(Dispatchers.IO) {
            val data = VerificationFactory.passwordChangeVerification(" ", newPassword)
            val response = clientService.validateSession(data).retry {
                // FAILURE is a single enum instance, so clearing message here also clears it for
                // anyone still holding FAILURE.
                state.postToMainThread(PasswordValidation.FAILURE.apply { message = null })
            }
            if (response is Result.GenericError) {
                response.throwable?.response()?.errorBody()?.let { errorBody ->
                    try {
                        // If the body cannot be read or parsed, the exception is only printed and
                        // this branch posts no state.
                        val errorObj = GsonBuilder()
                            .setFieldNamingPolicy(FieldNamingPolicy.IDENTITY)
                            .create()
                            .fromJson(errorBody.string(), ResponseError::class.java)
                        // A conflict on a forced change means the password is already set
                        if (errorObj.status == 409 && isForced) {
                            state.postToMainThread(PasswordValidation.SUCCESS)
                        } else {
                            state.postToMainThread(PasswordValidation.FAILURE.apply {
                                this.message = errorObj.additionalInformation?.userErrorMessage
                            })
                        }
                    } catch(ex : Exception) { ex.printStackTrace() }
                }
            }
            response.handleResult {
                state.postToMainThread(PasswordValidation.SUCCESS )
            }
        }
}
