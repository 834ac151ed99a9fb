/*
 * Models the search screen's state as a sealed hierarchy: an initial state whose search callback
 * does nothing, and three list states built on BaseSearchState. BaseSearchState works out which
 * items are visible, whether more exist, and which items get edge padding, all from items and
 * itemsCount. EmptyState adds texts for the empty result, and DefaultState adds keywords and
 * providers.
 */
package app.search

import search.model.ProviderItem
import search.model.SearchGameItem
import app.loginstate.decodeText
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

sealed interface SearchState {

    /**
     * This getter has no backing field, so the key is decoded again on every read.
     */
    val hint: String
        get() = "screen.search.field.hint".decodeText()

    val search: (String) -> Unit

    data object InitialState : SearchState {

        override val search: (String) -> Unit = {}

        override fun toString(): String = "Initial"
    }

    sealed class BaseSearchState : SearchState {

        abstract val items: List<SearchGameItem>
        abstract val itemsTitle: String?
        abstract val itemsCount: Int
        abstract val loadMoreTitle: String
        /**
         * Defaults to a no-op in SearchingState and EmptyState.
         */
        abstract val loadMoreAction: () -> Unit

        // The first itemsCount items; the first and last of these get extra padding.
        private val visibleItems: List<SearchGameItem>
            get() = items.take(itemsCount)

        /**
         * For example, 25 items with itemsCount 20 gives true, while 20 items gives false.
         */
        val hasMoreItems: Boolean
            get() = items.size > itemsCount

        /**
         * The check uses ==, so any item equal to the first visible one also gets the padding.
         * With no visible items, firstOrNull returns null and nothing matches.
         */
        fun topPadding(game: SearchGameItem): Dp =
            if (game == visibleItems.firstOrNull()) 12.dp else 0.dp

        /**
         * Items past itemsCount never match, so the padding goes on the last shown item, not the
         * last item in the list.
         */
        fun bottomPadding(game: SearchGameItem): Dp =
            if (game == visibleItems.lastOrNull()) 12.dp else 0.dp

    }

    data class SearchingState(
        override val search: (String) -> Unit,
        override val items: List<SearchGameItem>,
        override val itemsTitle: String? = null,
        override val itemsCount: Int,
        override val loadMoreTitle: String = "",
        override val loadMoreAction: () -> Unit = {},
    ) : BaseSearchState()

    data class EmptyState(
        override val search: (String) -> Unit,
        override val items: List<SearchGameItem>,
        override val itemsCount: Int,
        override val itemsTitle: String?,
        override val loadMoreTitle: String = "",
        override val loadMoreAction: () -> Unit = {},
        val emptyTitle: String,
        val emptyDescription: String,
    ) : BaseSearchState()

    data class DefaultState(
        override val search: (String) -> Unit,
        override val items: List<SearchGameItem>,
        override val itemsCount: Int,
        override val itemsTitle: String?,
        override val loadMoreTitle: String,
        override val loadMoreAction: () -> Unit,
        val keywords: List<String>,
        val providersTitle: String,
        val providers: List<ProviderItem>,
    ) : BaseSearchState()

}
