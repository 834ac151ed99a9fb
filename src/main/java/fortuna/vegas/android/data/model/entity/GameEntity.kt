/*
 * Defines game catalog records read with Gson: a favorite marker holding a game id, and the full
 * game record with thumbnails, flags, bets and label settings. GameEntity turns its raw nullable
 * fields into display values: null-safe lists and bets, a thumbnail picked by tile size, and a
 * single label chosen by priority. A custom label also depends on its visibility window against
 * the current time. toSearchItemUI combines these into a search result whose action opens the game
 * detail screen through Navigator.
 */
package fortuna.vegas.android.data.model.entity

import app.source.ImageSource
import app.color.LabelColor
import app.logging.Label
import fortuna.vegas.android.data.local.converters.parseDateTime
import fortuna.vegas.android.presentation.main.MainNavigationEvent
import fortuna.vegas.android.presentation.main.Navigator
import app.loginstate.toLowerCaseDefault
import com.google.gson.annotations.SerializedName
import app.navigation.ColorRes
import app.config3.TileSize
import app.catalog.GameRepository
import casino.game.Table
import org.threeten.bp.LocalDateTime
import search.model.SearchGameItem
import com.google.gson.annotations.SerializedName as FieldKey

/**
 * The game id is filled from the JSON key "gameType", and the one-argument constructor sets id to
 * 0.
 */
class FavoriteGameEntity(var id: Int, @FieldKey("gameType") var gameId: String?) {

    constructor(gameid: String) : this(0, gameid)

}

data class GameEntity(
    var id: String,
    var name: String?,
    var description: String?,
    var verticalThumbnailId: String?,
    @SerializedName("horizontalThumbnailId")
    var horizontalThumbnailId: String?,
    var gameInfoThumbnailId: String?,
    var linkToInstructionsPage:String?,
    var gameCode:String?,
    var jackpotCode:String?,
    var urlType:String?,
    var demoUrl:String?,
    var isFavorite:Boolean,
    var hot:Boolean?,
    @SerializedName("new")
    var newGame: Boolean?,
    var popular: Boolean?,
    var exclusive: Boolean?,
    var betAmountRange: String?,
    var volatilityDegress: String?,
    var rtp: String?,
    var maximumWinAmount: String?,
    @SerializedName("themesIds")
    var collectionsIds:List<String>? = ArrayList(),
    var categoriesIds:List<String>? = ArrayList(),
    @SerializedName("provider")
    var providerId:String?,
    var thumbnailVideo:String?,
    @SerializedName("thumbnailVideoImgId")
    var thumbnailVideoPreviewImage:String?,
    @SerializedName("thumbnailVideoEnabled")
    var thumbnailVideoEnabled:Boolean,
    @SerializedName("shuffleFeature")
    var shuffleEnabled: Boolean,
    var minBet: String?,
    var maxBet: String?,
    var gamble: Boolean,
    @SerializedName("demoEnabled")
    var demoEnabled: Boolean,
    @SerializedName("hiddenProd")
    var hiddenProd: Boolean,
    @SerializedName("label")
    var label: String?,
    @SerializedName("labelBackgroundColor")
    var labelBackgroundColor: String?,
    var labelVisibilityFrom: String?,
    var labelVisibilityTo: String?,
    @SerializedName("liveDealerTable")
    var liveDealerTable: Table?,
    var isNewCmsJackpot: Boolean = false,
) {
    // Values are positional and follow the primary constructor's order exactly. Adding or moving a
    // parameter there shifts every later value here. Flags default to false, ids and URLs to "",
    // bet and label fields to null, and isNewCmsJackpot keeps its default of false.
    constructor() : this(
        "", "", "", "", "", "", "", "", "", "", "",
        false, false, false, false, false,
        null, null, null, null,
        emptyList(), emptyList(),
        "", "", "",
        false, false,
        null, null,
        false, false, false,
        null, null, null, null, null
    )

    // Starts at -1. Because it is declared in the class body, it is left out of equals, hashCode,
    // toString and copy.
    var top10Icon: Int = -1

    // A null list from JSON becomes an empty list, so callers can iterate without null checks.
    val safeCollectionIds: List<String>
        get() = collectionsIds ?: emptyList()

    val safeCategoryIds: List<String>
        get() = categoriesIds ?: emptyList()

    // LONG uses the vertical thumbnail, WIDE the horizontal one, and any other size falls back to
    // the game info thumbnail.
    fun getImage(gameSize: TileSize): String? {
        return when (gameSize) {
            TileSize.LONG -> verticalThumbnailId
            TileSize.WIDE -> horizontalThumbnailId
            else -> gameInfoThumbnailId
        }
    }

    // Null or non-numeric text gives 0f, so "abc" gives 0f while "0.5" gives 0.5f.
    val safeMinBet: Float get() = minBet?.toFloatOrNull() ?: 0f
    val safeMaxBet: Float get() = maxBet?.toFloatOrNull() ?: 0f

    // A null name gives "".
    fun lowerCaseName() = name?.toLowerCaseDefault().orEmpty()

    // A non-empty label is shown only inside its optional from/to visibility window.
    private fun isLabelVisible(): Boolean {
        // The label shows when neither bound is set, when only "from" is set and isBefore is true against
        // LocalDateTime.now(), when only "to" is set and isAfter is true against it, or when both are set and both
        // checks hold. A bound that parseDateTime returns null for makes its branch false, so the
        // label is hidden.
        return this.label?.isNotEmpty() == true && (
                (this@GameEntity.labelVisibilityFrom == null && this@GameEntity.labelVisibilityTo == null)
                    ||
                    (this@GameEntity.labelVisibilityFrom != null && parseDateTime(
                        this@GameEntity.labelVisibilityFrom!!
                    )?.isBefore(
                        LocalDateTime.now()
                    ) == true && this@GameEntity.labelVisibilityTo == null)
                    ||
                    (this@GameEntity.labelVisibilityFrom == null && this@GameEntity.labelVisibilityTo != null)
                    && parseDateTime(this@GameEntity.labelVisibilityTo!!)?.isAfter(
                            LocalDateTime.now()
                        ) == true
                    ||
                    (this@GameEntity.labelVisibilityFrom != null)
                    && parseDateTime(this@GameEntity.labelVisibilityFrom!!)?.isBefore(
                        LocalDateTime.now()
                    ) == true &&
                    this@GameEntity.labelVisibilityTo != null
                    && parseDateTime(this@GameEntity.labelVisibilityTo!!)?.isAfter(
                        LocalDateTime.now()
                    ) == true
                )
    }

    // The first matching rule wins. A visible custom label comes first, then jackpot, new, hot,
    // popular and exclusive. For example, a game with a jackpotCode and newGame true gets
    // JackpotLabel. A custom label uses labelBackgroundColor when it is set, otherwise the default
    // background, and always the default text color.
    fun getLabelImage(): Label? = when {
        isLabelVisible() -> Label.CustomLabel(
            translation = label.orEmpty(),
            backgroundColorRes = labelBackgroundColor?.let { LabelColor.Custom(it) }
                ?: LabelColor.TextSource(ColorRes.DEFAULT_BACKGROUND),
            textColorRes = LabelColor.TextSource(ColorRes.DEFAULT_TEXT)
        )

        !jackpotCode.isNullOrEmpty() -> Label.JackpotLabel
        newGame == true -> Label.NewLabel
        hot == true -> Label.HotLabel
        popular == true -> Label.PopularLabel
        exclusive == true -> Label.ExclusiveLabel
        else -> null
    }

    val safeName: String get() = name.orEmpty()
    // The subtitle is looked up only when providerId is non-null. The label is computed once, when
    // the item is built, so a later change to the visibility window does not affect it. The action
    // navigates only when gameCode is non-null; otherwise tapping does nothing.
    fun toSearchItemUI(searchValue: String) = SearchGameItem(
        id = id,
        title = safeName,
        subtitle = providerId?.let { GameRepository.providerName(it) },
        searchValue = searchValue,
        imageType = ImageSource.CmsUrl(gameInfoThumbnailId),
        label = getLabelImage(),
        action = {
            this.gameCode?.let { gameCode ->
                Navigator.navigate(MainNavigationEvent.GameDetail(gameCode))
            }
        }
    )

}
