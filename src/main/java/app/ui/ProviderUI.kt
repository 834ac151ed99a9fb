/*
 * Pairs a provider response item with its GamesAdapterInfo as one value.
 */
package app.ui

import fortuna.vegas.android.data.model.GamesAdapterInfo
import fortuna.vegas.android.data.model.retrofit.response.ProviderResponseItem

data class ProviderUI(val provider: ProviderResponseItem, val adapterInfo: GamesAdapterInfo) {
}
