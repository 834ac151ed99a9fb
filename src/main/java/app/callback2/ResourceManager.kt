package app.callback2

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.auth.AuthRepository
import app.loginstate.LoginStateEvent
import app.loginstate.handleResult
import app.loginstate.postToMainThread
import app.network3.AuthRepository2
import fortuna.vegas.android.data.local.sharedpreferences.DataPersistence
import fortuna.vegas.android.data.model.retrofit.response.BonusItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class ResourceManager(
    val clientService: AuthRepository2,
    val clientManager: AuthRepository,
    val dataPersistence: DataPersistence,
) :
    ViewModel() {
    val clientState = clientManager.loginState
    val bonusListLiveData: MutableLiveData<LoginStateEvent> = MutableLiveData()
    val finishedEvent: MutableLiveData<Boolean> = MutableLiveData()
    var isLoadEnabled = true

    fun loadBonuses(): Job = viewModelScope.launch(Dispatchers.IO) {
        // Nothing loads while logged out.
        if (!dataPersistence.isLoggedIn()) return@launch
        clientService.fetchLoginBonus()
            .handleResult { updateBonuses(it) }
    }

    /**
     * This loads at most once per login. A null login state re-arms the flag, so the next call
     * after login refreshes once.
     */
    fun checkAndLoadBonuses(): Job = viewModelScope.launch(Dispatchers.IO) {
        if (clientState.value == null) {
            isLoadEnabled = true
            return@launch
        }
        if (!isLoadEnabled) return@launch
        // Cleared before the refresh, whether or not it succeeds, so a client update arriving
        // during it does not load (and show) the bonuses a second time.
        isLoadEnabled = false
        clientService.fetchLoginBonus()
            .handleResult { updateBonuses(it) }
    }

    fun submitBonusChoice(param: Boolean, bonusIdentifier: String) = viewModelScope.launch(Dispatchers.IO) {
        clientService.updateOptIn(param, bonusIdentifier)
            .handleResult {
                finishedEvent.postValue(true)
            }
    }

    /**
     * Re-arms the once-per-login load, so the next checkAndLoadBonuses refreshes the bonuses
     * again; called when a game or an account web page closes.
     */
    fun release() {
        isLoadEnabled = true
    }

    private fun updateBonuses(data: List<BonusItem>) {
        // An empty result posts nothing, so observers keep the previous list.
        if (data.isNotEmpty()) bonusListLiveData.postToMainThread(LoginStateEvent(BonusList(data)))
    }
}
