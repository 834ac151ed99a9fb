/*
 * Holds one game category as read through Gson, where the SerializedName keys map JSON fields onto
 * shorter property names. It turns the category into a filter item or into a search result. The
 * result's label shows the game count, and its action opens the category's games. Both the count
 * and the game lists treat missing id lists as empty.
 */
package fortuna.vegas.android.data.model

import app.analytics2.OpenSource
import com.google.gson.annotations.SerializedName
import app.config3.FilterType2
import fortuna.vegas.android.presentation.main.MainNavigationEvent
import fortuna.vegas.android.presentation.main.Navigator
import app.logging.Label
import app.loginstate.decodeText
import app.loginstate.formatWithNumber
import search.model.SearchGameItem
import app.navigation.ColorRes
import app.source.ImageSource
import app.color.LabelColor

data class CategoryItem(
    val id: String,
    val name: String,
    val description: String?,
    val icon: String?,
    @SerializedName("pictureId") val picture: String?,
    @SerializedName("backgroundPictureId") val background: String?,
    val hiddenProd: Boolean,
    @SerializedName("gamesIds") val gameIds: List<String>?,
    val topCategory: Boolean,
    val topCategoryPriority: Int?,
    @SerializedName("selectedCategoryGames") val selectedGames: List<String>?,
    val gameType: Boolean
) {
    /**
     * Builds the label text: the game count, then the translated phrase formatted with that same
     * count.
     */
    private fun getGamesTranslation(): String {
        return "${gameIds?.size} ${"widget.games.count".decodeText().formatWithNumber(gameIds?.size)}"
    }

    // The first 10 selected games are used only when at least 4 are selected
    fun getGames(top10: Boolean): List<String> {
        // A null selectedGames gives null from let, which fails the == true check; with 3 selected
        // or top10 false, gameIds is used, while 12 selected yields the first 10.
        val goodSelected = selectedGames?.let { it.size >= 4 } == true
        val games = if (top10 && goodSelected) {
            selectedGames?.take(10)
        } else {
            gameIds
        }
        // A null chosen list becomes an empty list, so callers never get null.
        return games ?: emptyList()
    }

    fun getGamesCount(): String {
        // Reports "0" when gameIds is null.
        return gameIds?.size?.toString() ?: "0"
    }

    fun toGameCategoryItem(): GameCategoryItem {
        // A null gameIds becomes an empty list, and the filter type is always CATEGORY.
        return GameCategoryItem(id, name, icon, hiddenProd, gameIds ?: emptyList(),
            type = FilterType2.CATEGORY)
    }

    fun toSearchGameUI(searchValue: String): SearchGameItem {
        return SearchGameItem(
            id = id,
            title = name,
            subtitle = null,
            searchValue = searchValue,
            imageType = ImageSource.CmsUrl(icon),
            label = Label.CustomLabel(
                getGamesTranslation(),
                LabelColor.TextSource(color = ColorRes.labelBackground),
                LabelColor.TextSource(color = ColorRes.labelText)
            )
        ) {
            // The trailing lambda passed to SearchGameItem opens this category's games and marks
            // the category as where they were opened from.
            Navigator.navigate(
                MainNavigationEvent.CategoryGames(
                    id,
                    openedFrom = OpenSource.OPENED_FROM_CATEGORY
                )
            )
        }
    }
}
