/*
 * Turns payment actions into PaymentEvent emissions on one shared flow. observeConfiguration
 * reports visibility changes as they arrive. createDeposit fetches a token on the IO dispatcher
 * and, when it returns a URL, emits a VegasUrl built with the stored game code. Call setGameCode
 * before createDeposit or openUrl, because both read gameCode at emit time and it starts empty.
 */
package app.payment

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.config.UserProfile
import app.loginstate.handleResult
import app.network3.AuthRepository2
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import up.ConfigRepository

class PaymentViewModel(
    private val clientService: AuthRepository2,
    private val configurationRepository: UserProfile,
) : ViewModel(), KoinComponent {
    /**
     * No replay or buffer is configured, so an event emitted while nothing collects is dropped
     * rather than delivered later.
     */
    var events = MutableSharedFlow<PaymentEvent>()
        private set
    private val paymentService by inject<ConfigRepository>()

    private var gameCode: String = ""

    fun observeConfiguration() {
        // Each value the preference callback reports becomes a Visibility event, and the launch
        // lets the plain callback call the suspending emit.
        configurationRepository.setPreferences{ show ->
            viewModelScope.launch {
                events.emit(PaymentEvent.Visibility(show))
            }
        }
    }

    fun sendDismiss() {
        viewModelScope.launch {
            events.emit(PaymentEvent.Dismiss)
        }
    }

    fun sendReloadDocuments() {
        viewModelScope.launch {
            events.emit(PaymentEvent.ReloadDocuments)
        }
    }

    fun createDeposit(imsTemplateCode: String) = viewModelScope.launch(Dispatchers.IO) {
        clientService.fetchToken(imsTemplateCode)
            .handleResult(
                onSuccess = { urlsResult ->
                    urlsResult.urls?.url?.let {
                        // Nothing is emitted when the call fails or the response has no URL,
                        // because no failure handler is passed here.
                        viewModelScope.launch {
                            events.emit(value = PaymentEvent.VegasUrl(
                                url = paymentService.buildGameUrl(it, gameCode),
                                gameCode = gameCode,
                                accountType = "QUICK_DEPOSIT"
                            ))
                        }
                    }
                }
            )
    }

    fun openUrl(url: String) = viewModelScope.launch(Dispatchers.IO) {
        viewModelScope.launch {
            events.emit(value = PaymentEvent.VegasUrl(
                url = paymentService.buildGameUrl(url, gameCode),
                gameCode = gameCode,
                accountType= "QUICK_DEPOSIT"
            ))
        }
    }

    fun setGameCode(gameCode: String) {
        this.gameCode = gameCode
    }
}
