/*
 * Drives the account screen by filtering configured menu items for display, recording analytics,
 * and turning a tapped item's name into a token fetch. The fetch result arrives as scanEvent or
 * completedEvent. onAccountInteraction looks up the item's menuType, and fetchAccountUrl sets
 * isLoading for the length of the request, so repeated taps are dropped until a result or an error
 * clears it. Logout and registration run their repository steps on the IO dispatcher inside
 * viewModelScope.
 */
package account

import app.analytics.AnalyticsTracker as FirebaseAnalyticsManager
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.auth.AuthRepository
import app.config.UserProfile
import fortuna.vegas.android.data.local.sharedpreferences.DataPersistence
import fortuna.vegas.android.data.model.entity.MenuItem2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.network3.AuthRepository2
import utils.Event
import app.loginstate.findByName
import app.loginstate.handleResult
import app.loginstate.postToMainThread

class RegisterUseCase(
    private val clientManager: AuthRepository,
    private val clientService: AuthRepository2,
    private val dataPersistence: DataPersistence,
    private val configurationRepository: UserProfile
) : ViewModel() {

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    val loginState = clientManager.loginState
    val accountItems = configurationRepository.accountItems

    /**
     * Shared by onAccountInteraction, which checks it, and fetchAccountUrl, which sets and clears
     * it.
     */
    var isLoading = false

    val scanEvent: MutableLiveData<Event<AccountUrlInfo>> = MutableLiveData()
    val completedEvent: MutableLiveData<Unit> = MutableLiveData()

    /**
     * The list is built on Dispatchers.Default and block is called on Main. Example: a visible
     * Status, a visible Deposit and a hidden Help, with the current phase absent from alerts, give
     * just [Deposit].
     */
    fun filterVisibleAccounts(block: (List<MenuItem2>) -> Unit) {
        viewModelScope.launch(Dispatchers.Default) {

            // A null login state gives a null phase, which only matches if alerts
            // holds null.
            val showAlert = configurationRepository.alerts.contains(loginState.value?.accountBusinessPhase)

            val visibleAccounts = mutableListOf<MenuItem2>()

            configurationRepository.accountItems?.filter { it.visibility }?.let { accounts ->
                visibleAccounts.addAll(accounts)
            }
            // Remove "Status" if showAlert is false
            visibleAccounts.removeIf { it.name == "Status" && !showAlert }

            withContext(Dispatchers.Main) {
                block(visibleAccounts)
            }
        }
    }



    fun removeStoredKey(key: String) {
        FirebaseAnalyticsManager.trackScreen(key)
    }

    fun logoutUser(clearData: Boolean) = viewModelScope.launch(Dispatchers.IO) {
        FirebaseAnalyticsManager.trackEvent("logged_out")
        clientManager.logout(clearData)
    }

    /**
     * Both calls run in order inside one coroutine, so keepAlive is reached only after
     * refreshClientStatus returns.
     */
    fun submitRegistration(listener: AuthRepository.TimerListener?) = viewModelScope.launch(Dispatchers.IO) {
        clientManager.refreshClientStatus()
        clientManager.keepAlive(listener)
    }


    fun onAccountInteraction(name: String) = viewModelScope.launch(Dispatchers.IO) {

        FirebaseAnalyticsManager.logEvent("account_interaction"){
            param("item", name)
        }

        removeStoredKey(name)

        // The analytics calls above are recorded even when the tap is ignored here.
        if(isLoading){
            return@launch
        }

        when (name) {
            "DepositScan" -> showDepositScan()
            "DepositButton" -> {

                // The button has no item of its own, so it takes the menuType of the item named
                // "Deposit". If that item is missing, the type is empty.
                val type = accountItems?.findByName("Deposit")?.menuType ?: ""

                fetchAccountUrl(type)
            }
            else -> {
                val type = accountItems?.findByName(name)?.menuType ?: ""

                // Handle other account-specific interactions
                fetchAccountUrl(type)
            }
        }
    }
    private fun showDepositScan() {
        scanEvent.postValue(Event(AccountUrlInfo("DepositScan")))
    }

    private suspend fun fetchAccountUrl(menuType: String) {

        isLoading = true

        val result = clientService.fetchToken(menuType)

        // Both callbacks clear isLoading, and a success without a URL posts completedEvent just as
        // an error does.
        handleResult(result, {
            val url = it.urls?.url

            if (url != null) {
                scanEvent.postToMainThread(Event(AccountUrlInfo(url, menuType)))
            } else {
                completedEvent.postToMainThread(Unit)
            }

            isLoading = false

        },
            onError = {
            completedEvent.postToMainThread(Unit)
                isLoading = false
        })

    }
}
