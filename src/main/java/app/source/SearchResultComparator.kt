/*
 * Orders search results by where the query first appears in the name, ignoring case, and then
 * alphabetically. compareGames ranks games in the given popular category ahead of others at the
 * same START or MIDDLE position. compareItems treats every item as popular. Both live in the
 * companion, so callers reach them through the class name as sort comparators.
 */
package app.source

import app.config3.ScrollPosition
import fortuna.vegas.android.data.model.entity.GameEntity as GameEntity2
import java.util.Locale
import search.model.SearchGameItem

abstract class SearchResultComparator {
    companion object {

        private fun matchPosition(fullText: String, query: String): ScrollPosition {
            // Only the first occurrence counts: in "Ra Ra" the query "ra" gives index 0 and START.
            // An empty query matches at 0, so every name ranks START.
            val index = fullText.indexOf(query, ignoreCase = true)

            return when {
                index == -1 -> ScrollPosition.NONE
                index == 0 -> ScrollPosition.START
                // A query equal to the whole name has already returned START above. END therefore
                // needs a later match that ends at the last character, such as "ra" in "Book of
                // Ra".
                index + query.length == fullText.length -> ScrollPosition.END
                else -> ScrollPosition.MIDDLE
            }
        }

        // Lower rank sorts first; popular games win within the same match position.
        private fun rankOf(
            position: ScrollPosition,
            isPopular: Boolean
        ): Int = when (position) {
            ScrollPosition.START -> if (isPopular) 1 else 2
            ScrollPosition.MIDDLE -> if (isPopular) 3 else 4
            ScrollPosition.END -> 5
            ScrollPosition.NONE -> 6
        }

        fun compareGames(
            lhGame: GameEntity2,
            rhGame: GameEntity2,
            searchTerm: String,
            popularCategoryId: String
        ): Int {

            val lhPos = matchPosition(lhGame.safeName, searchTerm)
            val rhPos = matchPosition(rhGame.safeName, searchTerm)

            val lhPopular = lhGame.safeCategoryIds.contains(popularCategoryId)
            val rhPopular = rhGame.safeCategoryIds.contains(popularCategoryId)

            val lhRank = rankOf(lhPos, lhPopular)
            val rhRank = rankOf(rhPos, rhPopular)

            return if (lhRank != rhRank) {
                // Ranks lie in 1..6, so the difference cannot overflow.
                lhRank - rhRank
            } else {
                // Locale.ROOT keeps the tie-break independent of the device language.
                lhGame.safeName.lowercase(Locale.ROOT).compareTo(rhGame.safeName.lowercase(Locale.ROOT))
            }
        }

        fun compareItems(
            lhItem: SearchGameItem,
            rhItem: SearchGameItem,
            searchTerm: String
        ): Int {

            val lhPos = matchPosition(lhItem.title, searchTerm)
            val rhPos = matchPosition(rhItem.title, searchTerm)

            val isPopular = true

            val lhRank = rankOf(lhPos, isPopular)
            val rhRank = rankOf(rhPos, isPopular)

            return if (lhRank != rhRank) {
                lhRank - rhRank
            } else {
                lhItem.title.lowercase(Locale.ROOT)
                    .compareTo(rhItem.title.lowercase(Locale.ROOT))
            }
        }

    }
}
