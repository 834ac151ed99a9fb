/*
 * Models a game collection that Gson fills from JSON, with the field annotations mapping keys such
 * as "gamesIds" and "pictureId" onto the properties. The mutable active flag is set through
 * activate and deactivate and drives the chip getters, which combine it with the parsed
 * collectionColor. Conversion methods turn the item into category, search and all-providers
 * models.
 */
package fortuna.vegas.android.data.model

import android.graphics.Color
import android.graphics.Typeface
import app.config3.FilterType2 as FilterType
import app.config3.SourceKind
import app.navigation.ColorRes
import app.source.ImageSource
import app.color.LabelColor
import fortuna.vegas.android.presentation.main.MainNavigationEvent
import fortuna.vegas.android.presentation.main.Navigator
import app.logging.Label
import app.loginstate.decodeText
import app.loginstate.formatWithNumber
import search.model.SearchGameItem
import com.google.gson.annotations.SerializedName as FieldKey

data class CollectionItem(
    val id: String,
    val name: String,
    val description: String?,
    val icon: String?,
    @field:FieldKey(value = "pictureId")
    val banner: String?,
    @field:FieldKey(value = "backgroundPictureId")
    val background: String?,
    @field:FieldKey(value = "backgroundTitleImageId")
    val backgroundTitleImage: String?,
    val hiddenProd: Boolean,
    @field:FieldKey(value = "gamesIds")
    val gameIds: List<String>?,
    val collectionColor: String?,
    val collectionIcon: String?,
    @field:FieldKey(value = "selectedThemeGames")
    val selectedGames: List<String>?
) {
    /**
     * Declared in the class body rather than the constructor, so equals, hashCode and copy ignore
     * it, and copy() starts out inactive.
     */
    var active: Boolean = false

    fun getGames(limitSelected: Boolean): List<String> {
        // A null selectedGames counts as too few.
        val hasSelectedCount = selectedGames?.let { it.size >= 4 } ?: false

        return when {
            // Example: limitSelected with 12 selected games returns the first 10; with 3 selected
            // it falls back to gameIds.
            limitSelected && hasSelectedCount -> {
                selectedGames?.take(10)
            }
            else -> gameIds
        }.orEmpty()
    }

    fun toGameCategoryItem(): GameCategoryItem {
        return GameCategoryItem(
            id,
            name,
            icon,
            hiddenProd,
            gameIds.orEmpty(),
            type = FilterType.COLLECTION
        )
    }

    fun toSearchGameUI(searchValue: String): SearchGameItem =
        SearchGameItem(
            id,
            name,
            null,
            searchValue,
            ImageSource.CmsUrl(icon),
            Label.CustomLabel(
                gamesTranslation,
                LabelColor.TextSource(ColorRes.LABEL_TEXT),
                LabelColor.TextSource(ColorRes.CONTRAST)
            ),
            {
                // Runs when the search result is tapped and opens the games screen for this
                // collection id.
                Navigator.navigate(MainNavigationEvent.CollectionGames(id))
            }
        )


    val collectionChipBackgroundColor: Int?
        get() = if (active && collectionChipReceivedColor != Color.WHITE) {
            collectionChipReceivedColor
        } else null

    val collectionChipTextColor: Int
        get() = if (active && collectionChipReceivedColor != Color.WHITE) {
            ColorRes.CONTRAST
        } else {
            ColorRes.DEFAULT_TEXT
        }

    val collectionChipTypeface: Int
        get() = if (active) Typeface.BOLD else Typeface.NORMAL

    // Color.WHITE (-1) also stands for a missing or unparsable colour.
    private val collectionChipReceivedColor: Int
        get() = try {
            // Example: "0xFF0000" becomes "#FF0000", which Color.parseColor accepts.
            collectionColor?.replace("0x", "#")?.let { Color.parseColor(it) }
                ?: Color.WHITE
        } catch (e: Exception) {
            Color.WHITE
        }

    private val gamesTranslation: String
        get() {
            val gamesCount: Int? = gameIds?.size
            val translation = "widget.games.count".decodeText()
                .formatWithNumber(gameIds?.size)
            // The count is prefixed to the translated text, which also receives the count for its
            // number formatting.
            return "$gamesCount $translation"
        }

    /**
     * Mutates this instance and returns it so calls can be chained, for example in a map over a
     * list.
     */
    fun activate(): CollectionItem {
        active = true
        return this
    }

    fun deactivate(): CollectionItem {
        active = false
        return this
    }

    fun toAllProviderCollectionItem(): AllProvidersCollectionsItem {
        return AllProvidersCollectionsItem(
            id = id,
            name = name,
            image = banner,
            providerOrCollection = SourceKind.COLLECTION
        )
    }
}
