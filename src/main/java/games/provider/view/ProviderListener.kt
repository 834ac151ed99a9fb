package games.provider.view

import fortuna.vegas.android.data.model.retrofit.response.ProviderResponseItem

/** Receives the provider chosen in a provider list. */
interface ProviderListener {
    fun onGameSelected(provider: ProviderResponseItem)
}
