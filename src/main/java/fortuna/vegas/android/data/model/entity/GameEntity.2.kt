package fortuna.vegas.android.data.model.entity

import bn.ImageSource
import bn.LabelColor
import app.logging.Label
import fortuna.vegas.android.data.local.converters.parseDateTime
import fortuna.vegas.android.presentation.main.MainNavigationEvent
import fortuna.vegas.android.presentation.main.Navigator
import app.loginstate.toLowerCaseDefault
import le.c_2
import app.navigation.ColorRes
import app.config3.TileSize
import app.catalog.ProviderRepository
import casino.game.Table
import qw.f_2
import xm.SearchGameItem

data class GameEntity(
    var id: String,
    var name: String?,
    var description: String?,
    var verticalThumbnailId: String?,
    @c_2("horizontalThumbnailId")
    var horizontalThumbnailId: String?,
    var gameInfoThumbnailId: String?,
    var linkToInstructionsPage:String?,
    var gameCode:String?,
    var jackpotCode:String?,
    var urlType:String?,
    var demoUrl:String?,
    var isFavorite:Boolean,
    var hot:Boolean?,
    @c_2("new")
    var newGame: Boolean?,
    var popular: Boolean?,
    var exclusive: Boolean?,
    var betAmountRange: String?,
    var volatilityDegress: String?,
    var rtp: String?,
    var maximumWinAmount: String?,
    @c_2("themesIds")
    var collectionsIds:List<String>? = ArrayList(),
    var categoriesIds:List<String>? = ArrayList(),
    @c_2("provider")
    var providerId:String?,
    var thumbnailVideo:String?,
    @c_2("thumbnailVideoImgId")
    var thumbnailVideoPreviewImage:String?,
    @c_2("thumbnailVideoEnabled")
    var thumbnailVideoEnabled:Boolean,
    @c_2("shuffleFeature")
    var shuffleEnabled: Boolean,
    var minBet: String?,
    var maxBet: String?,
    var gamble: Boolean,
    @c_2("demoEnabled")
    var demoEnabled: Boolean,
    @c_2("hiddenProd")
    var hiddenProd: Boolean,
    @c_2("label")
    var label: String?,
    @c_2("labelBackgroundColor")
    var labelBackgroundColor: String?,
    var labelVisibilityFrom: String?,
    var labelVisibilityTo: String?,
    @c_2("liveDealerTable")
    var liveDealerTable: Table?,
    var isNewCmsJackpot: Boolean = false,
) {
    // The no-arg constructor fills every field with an empty string, false, null or an empty list,
    // in declaration order; isNewCmsJackpot keeps its default of false.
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

    // -1 is the value before any top-10 icon is assigned.
    var top10Icon: Int = -1

    // The lists are nullable even though they default to empty, so callers read these non-null
    // views.
    val safeCollectionIds: List<String>
        get() = collectionsIds ?: emptyList()

    val safeCategoryIds: List<String>
        get() = categoriesIds ?: emptyList()

    // Any size other than LONG or WIDE falls back to the game-info thumbnail.
    fun getImage(gameSize: TileSize): String? {
        return when (gameSize) {
            TileSize.LONG -> verticalThumbnailId
            TileSize.WIDE -> horizontalThumbnailId
            else -> gameInfoThumbnailId
        }
    }

    // A missing or non-numeric bet, such as "abc", reads as 0f; "2.5" reads as 2.5f.
    val safeMinBet: Float get() = minBet?.toFloatOrNull() ?: 0f
    val safeMaxBet: Float get() = maxBet?.toFloatOrNull() ?: 0f

    fun lowerCaseName() = name?.toLowerCaseDefault().orEmpty()

    // A non-empty label is shown only inside its optional from/to visibility window.
    private fun isLabelVisible(): Boolean {
        // The label shows when neither bound is set, when only "from" is set and M is true against
        // f_2.a0(), when only "to" is set and L is true against it, or when both are set and both
        // checks hold. A bound that parseDateTime returns null for makes its branch false, so the
        // label is hidden.
        return this.label?.isNotEmpty() == true && (
                (this@GameEntity.labelVisibilityFrom == null && this@GameEntity.labelVisibilityTo == null)
                    ||
                    (this@GameEntity.labelVisibilityFrom != null && parseDateTime(
                        this@GameEntity.labelVisibilityFrom!!
                    )?.M(
                        f_2.a0()
                    ) == true && this@GameEntity.labelVisibilityTo == null)
                    ||
                    (this@GameEntity.labelVisibilityFrom == null && this@GameEntity.labelVisibilityTo != null)
                    && parseDateTime(this@GameEntity.labelVisibilityTo!!)?.L(
                            f_2.a0()
                        ) == true
                    ||
                    (this@GameEntity.labelVisibilityFrom != null)
                    && parseDateTime(this@GameEntity.labelVisibilityFrom!!)?.M(
                        f_2.a0()
                    ) == true &&
                    this@GameEntity.labelVisibilityTo != null
                    && parseDateTime(this@GameEntity.labelVisibilityTo!!)?.L(
                        f_2.a0()
                    ) == true
                )
    }

    // Order sets precedence: a visible custom label wins, then jackpot, new, hot, popular and
    // exclusive, so a game that is both new and hot gets only NewLabel.
    fun getLabelImage(): Label? = when {
        isLabelVisible() -> Label.CustomLabel(
            txt = label.orEmpty(),
            backgroundColorSource = labelBackgroundColor?.let { LabelColor.Custom(it) }
                ?: LabelColor.TextSource(ColorRes.DEFAULT_BACKGROUND),
            textSource = LabelColor.TextSource(ColorRes.DEFAULT_TEXT)
        )

        !jackpotCode.isNullOrEmpty() -> Label.JackpotLabel
        newGame == true -> Label.NewLabel
        hot == true -> Label.HotLabel
        popular == true -> Label.PopularLabel
        exclusive == true -> Label.ExclusiveLabel
        else -> null
    }

    val safeName: String get() = name.orEmpty()
    // The click does nothing when gameCode is null, because navigation needs it.
    fun toSearchItemUI(searchValue: String) = SearchGameItem(
        id = id,
        name = safeName,
        operatorName = providerId?.let { ProviderRepository.getProviderName(it) },
        searchValue = searchValue,
        image = ImageSource.Url(gameInfoThumbnailId),
        labelImage = getLabelImage(),
        onClick = {
            this.gameCode?.let { gameCode ->
                Navigator.navigate(MainNavigationEvent.GameDetail(gameCode))
            }
        }
    )

}
