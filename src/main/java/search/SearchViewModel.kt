/*
 * Holds search screen state for the UI and drives a search controller from text changes. The
 * controller calls back into updateSearchText and updateScreenState, which write the state flows
 * the UI reads. Each text change cancels the pending job and waits briefly. It then loads popular
 * games for empty text or search results otherwise. Finally it logs an analytics event and checks
 * the text for debug commands that toggle persisted settings.
 */
package search

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsTracker
import fortuna.vegas.android.data.local.sharedpreferences.DataPersistence
import fortuna.vegas.android.data.local.sharedpreferences.LogPreferences
import app.search.SearchState as SearchScreenState
import app.search.SearchViewModel as SearchVM
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

internal class SearchViewModel(
    private val logPersistence: LogPreferences,
    private val dataPersistence: DataPersistence,
) : ViewModel() {

    private val mutableSearchText = MutableStateFlow("")
    internal val searchText: StateFlow<String> = mutableSearchText

    private val mutableScreenState = MutableStateFlow<SearchScreenState>(SearchScreenState.InitialState)
    internal val screenState: StateFlow<SearchScreenState> = mutableScreenState

    private val mutableMessage = MutableStateFlow("")
    internal val message: StateFlow<String> = mutableMessage

    /**
     * Most recent search coroutine, cancelled whenever the text changes again.
     */
    private var searchJob: Job? = null

    /**
     * Gets this view model's update functions as callbacks. It is declared before the init block,
     * which needs it already initialized.
     */
    private val searchController = SearchVM(
        updateSearchText = ::updateSearchText,
        updateScreenState = ::updateScreenState,
    )

    private fun updateScreenState(state: SearchScreenState) {
        mutableScreenState.value = state
    }

    init {
        viewModelScope.launch(Dispatchers.Default) {
            searchController.loadPopularGames()
        }
    }

    private fun updateSearchText(debounce: String) {
        mutableSearchText.value = debounce
        // Cancelling the previous job and then waiting 100 ms debounces typing. Only text left
        // unchanged for 100 ms reaches the loading, logging and debug-command steps.
        searchJob?.cancel()
        searchJob = viewModelScope.launch(Dispatchers.Default) {
            delay(100L)
            if (debounce.isEmpty()) {
                searchController.loadPopularGames()
            } else {
                // Passes this coroutine as the scope, which ties the search to the job the next
                // text change cancels.
                searchController.loadSearchResults(scope = this@launch, text = searchText.value)
            }
            logSearchEvent(debounce)
            applyDebugCommand(debounce)
        }
    }

    // Special search inputs toggle debug settings; any other input clears the message.
    private fun applyDebugCommand(textValue: String) {
        val hiddenP = "@hidden_prod="
        val loggerP = "@native_logger="
        // For example, "@native_logger=true" matches loggerP + true, because the Boolean
        // concatenates as "true". It enables logging and sets the restart message.
        when (textValue) {
            loggerP + false -> {
                logPersistence.setLogEnabled(false)
                mutableMessage.value = "Logger disabled.\nPlease restart the app."
            }

            loggerP + true -> {
                logPersistence.setLogEnabled(true)
                mutableMessage.value = "Logger enabled.\nPlease restart the app."
            }

            hiddenP + false -> {
                dataPersistence.setHiddenProductionMode(false)
                mutableMessage.value = "Hidden production mode disabled.\nPlease restart the app."
            }

            hiddenP + true -> {
                dataPersistence.setHiddenProductionMode(true)
                mutableMessage.value = "Hidden production mode enabled.\nPlease restart the app."
            }

            else -> mutableMessage.value = ""
        }
    }

    /**
     * Runs after every debounced search, including empty text.
     */
    private fun logSearchEvent(searchText: String) {
        AnalyticsTracker.instance.logEvent("casino_search") { param("search", searchText) }
    }
}
