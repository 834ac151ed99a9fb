/*
 * Pairs a CollectionItem with its GamesAdapterInfo as one value.
 */
package app.ui

import fortuna.vegas.android.data.model.CollectionItem
import fortuna.vegas.android.data.model.GamesAdapterInfo

data class CollectionUI(val collection:CollectionItem, val adapterInfo:GamesAdapterInfo) {
}
