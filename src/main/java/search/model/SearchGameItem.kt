/*
 * Models one game row in search results and keeps the query text so the title can be drawn with
 * the matched part colored. buildHighlightedTitle splits the title around the first
 * case-insensitive match of searchValue into plain, colored and plain segments. Equality and
 * hashing cover every constructor value, including the action lambda.
 */
package search.model

import app.logging.Label
import app.source.ImageSource
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle

class SearchGameItem(
    private val id: String,
    val title: String,
    val subtitle: String?,
    private val searchValue: String,
    val imageType: ImageSource,
    val label: Label?,
    val action: () -> Unit
) {
    companion object {
        private val mockItem = createMock()

        /**
         * The iterator argument becomes the id, so mocks built with different indexes differ only
         * there.
         */
        fun createMock(iterator: Int = 0): SearchGameItem = SearchGameItem(
            id = iterator.toString(),
            title = "White King",
            subtitle = "Playtech",
            searchValue = "ite",
            imageType = ImageSource.BasicUrl(""),
            label = Label.popular,
            action = { println("Mock action on SearchItemUI executed") }
        )
    }

    // Title with the first case-insensitive match of searchValue styled in the given color
    fun buildHighlightedTitle(highlightColor: Color): AnnotatedString {
        val builder = AnnotatedString.Builder()
        // For title White King and searchValue ite, index is 2 and endIndex is 5, giving plain Wh,
        // colored ite and plain space King.
        val index = title.indexOf(searchValue, ignoreCase = true)
        // An empty searchValue would match at index 0, so the isNotEmpty check sends it to the
        // else branch and the title stays plain.
        if (title.contains(searchValue, ignoreCase = true) && searchValue.isNotEmpty() && index >= 0) {
            val endIndex = index + searchValue.length

            if (index != 0) builder.append(title.substring(0, index))
            // pushStyle returns a handle that pop in the finally block uses to close this style,
            // which keeps the trailing text uncolored.
            val styleIndex = builder.pushStyle(SpanStyle(color = highlightColor))
            try {
                builder.append(title.substring(startIndex = index, endIndex = endIndex))
            } finally {
                builder.pop(styleIndex)
            }
            // Skipped when the match ends at the last character, since nothing follows it.
            if (endIndex < title.length) {
                builder.append(title.substring(endIndex))
            }
        } else {
            builder.append(title)
        }
        // Logs the raw title on every call.
        println("SEARCH_COMPOSE: annotated name: $title")
        return builder.toAnnotatedString()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SearchGameItem) return false

        if (id != other.id) return false
        if (title != other.title) return false
        if (subtitle != other.subtitle) return false
        if (searchValue != other.searchValue) return false
        if (imageType != other.imageType) return false
        if (label != other.label) return false
        if (action != other.action) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + (subtitle?.hashCode() ?: 0)
        result = 31 * result + searchValue.hashCode()
        result = 31 * result + imageType.hashCode()
        result = 31 * result + (label?.hashCode() ?: 0)
        result = 31 * result + action.hashCode()
        return result
    }

    override fun toString(): String {
        return "SearchItemUI(id=$id, title=$title, subtitle=$subtitle, searchValue=$searchValue, imageType=$imageType, label=$label, action=$action)"
    }
}
