/*
 * Exposes one shared LiveData that carries the result of a URL lookup. fetchUrlType turns a game
 * code into its url type and hands it to requestUrl, which starts initSession unless a request is
 * already marked as running. initSession fetches a token on the IO dispatcher and posts either the
 * returned URL or a generic error. fetchIdCard separately starts an id_card document request and
 * passes its result to a callback.
 */
package app.payment

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.auth.AuthRepository
import app.loginstate.handleResult
import app.network3.AuthRepository2
import app.request.InitiateDocumentBody
import app.result.Result
import data.repository.GamesRepository
import fortuna.vegas.android.data.model.retrofit.response.DocumentUploadResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class ResponseRepository(
    private val clientService: AuthRepository2,
    private val gamesRepository: GamesRepository,
    private val clientManager: AuthRepository
) : ViewModel() {

    /**
     * Every caller of fetchUrlType and requestUrl gets this same object, so all observers see each
     * posted result; postValue is used because results arrive on an IO thread.
     */
    val _urlState = MutableLiveData<Result<String?>>()

    // Set while a URL request is running, so that no second one is started
    private var loading: Boolean = false
    /**
     * The flag is set inside the coroutine and cleared in both callbacks, so it stays true until
     * the token call reports success or error.
     */
    private fun initSession(urlType: String): Job {
        return viewModelScope.launch(Dispatchers.IO) {
            loading = true
            clientService.fetchToken(urlType).handleResult(
                {
                    // Success may carry null when the response has no urls block.
                    _urlState.postValue(Result.Success(it.urls?.url))
                    loading = false
                },
                onError = {
                    _urlState.postValue(Result.GenericError())
                    loading = false
                }
            )
        }
    }

    fun fetchUrlType(gameCode: String): LiveData<Result<String?>> {
        CoroutineScope(Dispatchers.IO).launch {
            // An unknown game and a missing url type both become an empty string, which is still
            // passed on to requestUrl.
            gamesRepository.findGame(gameCode)?.urlType.orEmpty().let {
                requestUrl(it)
            }
        }
        // Returns at once; the value arrives later through the LiveData.
        return _urlState
    }

    fun requestUrl(type: String): LiveData<Result<String?>> {
        if (!loading) {
            initSession(type)
        }
        return _urlState
    }

    fun fetchIdCard(block: (DocumentUploadResponse) -> Unit) {
        viewModelScope.launch {
            // Only a success callback is given, so block is called just with the
            // DocumentUploadResponse handed to it.
            clientManager.updateProfile(InitiateDocumentBody("id_card")).handleResult({
                block(it)
            })
        }
    }

}
