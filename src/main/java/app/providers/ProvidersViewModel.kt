/*
 * Holds the provider collection list in a StateFlow and fills it once from GameRepository.
 */
package app.providers

import androidx.lifecycle.viewModelScope
import app.catalog.GameRepository
import fortuna.vegas.android.data.model.AllProvidersCollectionsItem as AllProviderCollectionItem
import app.viewmodel2.ValueViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class ProvidersViewModel : ValueViewModel() {

    val stateFlow = MutableStateFlow(listOf<AllProviderCollectionItem>())

    fun fetchAllProviders() {
        viewModelScope.launch {
            // A non-empty list makes any later call a no-op, but an empty result leaves the list
            // empty, so the next call fetches again.
            if (stateFlow.value.isNotEmpty()) return@launch
            stateFlow.emit(GameRepository.instance.topLevelProviders().map { it.toAllProviderCollectionItem() })
        }
    }
}
