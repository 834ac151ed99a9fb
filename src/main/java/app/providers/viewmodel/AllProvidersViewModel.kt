/*
 * Loads provider collections from CollectionRepository, converts each entry with
 * toAllProviderCollectionItem and publishes the list through a state flow that starts empty;
 * loadProviders runs its work in a coroutine in viewModelScope.
 */
package app.providers.viewmodel

import androidx.lifecycle.viewModelScope
import app.catalog.CollectionRepository
import fortuna.vegas.android.data.model.AllProvidersCollectionsItem as AllProviderCollectionItem
import app.viewmodel2.ValueViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class AllProvidersViewModel : ValueViewModel() {
    private var _providers = MutableStateFlow<List<AllProviderCollectionItem>>(emptyList())
    val providers: MutableStateFlow<List<AllProviderCollectionItem>>
        get() = _providers

    fun loadProviders() {
        viewModelScope.launch {
            // An empty list counts as not yet loaded, so a call made after an empty result fetches
            // again.
            if (providers.value.isEmpty()) {
                val items = CollectionRepository.getCollections()
                    .map { it.toAllProviderCollectionItem() }
                providers.emit(items)
            }
        }
    }
}
