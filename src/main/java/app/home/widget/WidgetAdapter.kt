/*
 * Turns a list of lobby Widget entries into a RecyclerView of widget views. Each entry's view
 * label, or its type for carousels, is looked up by position in LobbySection's label list, and
 * that index picks the view class in onCreateViewHolder. onBindViewHolder then dispatches on the
 * created view's class and feeds it fields taken from the same Widget. Two flags set from outside,
 * plus the host MotionLayoutBinding, are read only at bind time. Attach and detach events are
 * forwarded to LifecycleLayout views.
 */
package app.home.widget

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ralriro.RalriRoView
import app.callback.CollectionWidgetView
import app.config3.GameSection
import app.config3.LobbySection
import app.config3.TileSize
import app.footer.FooterView
import app.games.category.CategoryView
import app.loginstate.decodeText
import app.loginstate.orEmptyList
import app.loginstate.toEnumFirstOrHome
import app.loginstate.toSettingsEnumList
import app.recent.RecentGamesView
import app.session2.SessionTimeView
import app.shuffle.ShuffleWidgetView
import app.analytics2.SeeAllGamesWidget
import app.top10.Top10View
import app.ui.binding.MotionLayoutBinding
import app.widget.LifecycleLayout
import bonuses.BonusesWidget
import fortuna.vegas.android.data.model.GamesAdapterInfo
import fortuna.vegas.android.data.model.Widget
import fortuna.vegas.android.presentation.widget.category.CategoryWidget
import gamefilter.GameFilterManager
import games.provider.view.ProviderGamesView
import org.koin.core.component.KoinComponent
import presentation.headercarousel.HeaderCarouselView
import promo.carousel.PromoBannerView
import recommendations.SuggestedGamesView
import ui.animation.ShuffleView
import ui.jackpot.JackpotsView
import userbanner.UserStatusBannerView
import curvedtop.CurvedTopView
import carousel.SimpleCarouselView
import app.telvirel.VideoCarouselView
import app.banners.QuickNavigationView
import app.categories.CategoriesView
import app.velravio.CategoryWidgetExtraLarge
import app.velravio.CategoryWidgetLong
import app.velravio.CategoryWidgetMediumDouble
import app.velravio.CategoryWidgetMedium
import app.velravio.CategoryWidgetSmall
import app.velravio.CategoryWidgetWide
import personalized.PersonalizedCategoryMediumDoubleView
import personalized.PersonalizedCategoryMediumView
import providers.ProvidersView
import help.HelpView
import favorites.FavoriteGamesView
import showtext.ShowTextView
import settings.SettingsView
import app.version.AppVersionView
import contentblock.BloomreachContentBlockView
import topnavigation.TopNavigationView

/**
 * The binding is kept so that the hero carousel gets the whole binding, and so that the
 * collection, provider and jackpot views get its inner recyclerBottom.
 */
class WidgetAdapter(
    private val fragmentWidgetBinding: MotionLayoutBinding,
) : RecyclerView.Adapter<WidgetAdapter.WidgetViewHolder>(), KoinComponent {

    /**
     * This list is replaced as a whole by setItems. removeRecentWins and clearItems change it in
     * place.
     */
    private var itemsList: MutableList<Widget> = mutableListOf()
    /**
     * This flag is read only in onBindViewHolder, and its negation goes to SessionTimeView.
     * Changing it does not rebind views that are already shown.
     */
    private var isSessionTimeVisible: Boolean = false
    /**
     * This flag is passed as liveDealerFragment to every CategoryWidget bound after it is set. It
     * triggers no rebind by itself.
     */
    private var isCategoryView = false

    /**
     * The backing list is returned directly, so edits made through it reach the adapter without
     * any notify call.
     */
    val list get() = itemsList

    /**
     * The holder is a plain wrapper. All per-type behaviour lives in the itemView, which
     * onBindViewHolder checks by class.
     */
    class WidgetViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun getItemCount(): Int = itemsList.size

    /**
     * The index is the position of the first matching label in LobbySection.values(), which equals
     * that enum constant's ordinal. That is what lets onCreateViewHolder compare viewType against
     * ordinals. A label with no match gives -1, which falls to the plain View branch.
     */
    override fun getItemViewType(position: Int): Int {
        // Carousel entries are told apart by their type. For example, a CAROUSEL entry whose type
        // equals HERO_CAROUSEL's label resolves to HERO_CAROUSEL's ordinal and becomes a
        // HeaderCarouselView. Other entries use their view label as it is.
        val itemType = itemsList.map { if (it.view == LobbySection.CAROUSEL.label) it.type else it.view }
        val list = LobbySection.values().map { it.label }
        // The whole list is remapped on every call, so each lookup costs one pass over all items.
        return list.indexOf(itemType[position])
    }

    /**
     * The label is chosen like getItemViewType, but GAME_CATEGORY and PERSONALIZED_CATEGORY
     * entries are first split by tile size and span count. The id is that label's ordinal, so
     * entries that resolve to the same label share an id.
     */
    override fun getItemId(position: Int): Long {
        val itemType = itemsList.map {
            when (it.view) {
                LobbySection.CAROUSEL.label -> it.type
                LobbySection.GAME_CATEGORY.label -> {
                    // For example, size MEDIUM with spanCount 2 gives
                    // GAME_CATEGORY_MEDIUM_DOUBLE's ordinal. MEDIUM with spanCount 3, null, or an
                    // unlisted size keeps the GAME_CATEGORY label.
                    when (it.size) {
                        TileSize.SMALL.label -> LobbySection.GAME_CATEGORY_SMALL.label
                        TileSize.MEDIUM.label -> {
                            when (it.spanCount) {
                                1 -> LobbySection.GAME_CATEGORY_MEDIUM.label
                                2 -> LobbySection.GAME_CATEGORY_MEDIUM_DOUBLE.label
                                else -> it.view
                            }
                        }
                        TileSize.EXTRA_LARGE.label -> LobbySection.GAME_CATEGORY_EXTRA_LARGE.label
                        TileSize.WIDE.label -> LobbySection.GAME_CATEGORY_WIDE.label
                        TileSize.LONG.label -> LobbySection.GAME_CATEGORY_LONG.label
                        else -> it.view
                    }
                }
                LobbySection.PERSONALIZED_CATEGORY.label -> {
                    // Only the MEDIUM size is split here, with spanCount 1 or 2. Every other size
                    // keeps PERSONALIZED_CATEGORY.
                    when (it.size) {
                        TileSize.MEDIUM.label -> {
                            when (it.spanCount) {
                                1 -> LobbySection.PERSONALIZED_CATEGORY_MEDIUM.label
                                2 -> LobbySection.PERSONALIZED_CATEGORY_MEDIUM_DOUBLE.label
                                else -> it.view
                            }
                        }
                        else -> it.view
                    }
                }
                else -> it.view
            }
        }
        val list = LobbySection.values().map { it.label }
        return list.indexOf(itemType[position]).toLong()
    }

    /**
     * Each branch builds a fresh view with only the parent's context. All data arrives later in
     * onBindViewHolder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WidgetViewHolder {
        val view: View = when (viewType) {
            LobbySection.CURVED_TOP.ordinal -> CurvedTopView(parent.context)
            LobbySection.SIMPLE_CAROUSEL.ordinal -> SimpleCarouselView(parent.context)
            LobbySection.NORMAL_CAROUSEL.ordinal -> PromoBannerView(parent.context)
            LobbySection.HERO_CAROUSEL.ordinal -> HeaderCarouselView(parent.context)
            LobbySection.VIDEO_CAROUSEL.ordinal -> VideoCarouselView(parent.context)
            LobbySection.QUICK_NAVIGATION.ordinal -> QuickNavigationView(parent.context)
            LobbySection.KYC.ordinal -> UserStatusBannerView(parent.context)
            LobbySection.TOP_10.ordinal -> Top10View(parent.context)
            LobbySection.CATEGORIES.ordinal -> CategoriesView(parent.context)
            LobbySection.RECENT_WINS.ordinal -> ShuffleWidgetView(parent.context)
            LobbySection.GAME_CATEGORY.ordinal -> CategoryWidget(parent.context)
            LobbySection.GAME_CATEGORY_SMALL.ordinal -> CategoryWidgetSmall(parent.context)
            LobbySection.GAME_CATEGORY_MEDIUM.ordinal -> CategoryWidgetMedium(parent.context)
            LobbySection.GAME_CATEGORY_MEDIUM_DOUBLE.ordinal -> CategoryWidgetMediumDouble(parent.context)
            LobbySection.GAME_CATEGORY_EXTRA_LARGE.ordinal -> CategoryWidgetExtraLarge(parent.context)
            LobbySection.GAME_CATEGORY_LONG.ordinal -> CategoryWidgetLong(parent.context)
            LobbySection.GAME_CATEGORY_WIDE.ordinal -> CategoryWidgetWide(parent.context)
            LobbySection.PERSONALIZED_CATEGORY.ordinal -> CategoryView(parent.context)
            LobbySection.PERSONALIZED_CATEGORY_MEDIUM.ordinal -> PersonalizedCategoryMediumView(parent.context)
            LobbySection.PERSONALIZED_CATEGORY_MEDIUM_DOUBLE.ordinal -> PersonalizedCategoryMediumDoubleView(parent.context)
            LobbySection.COLLECTIONS.ordinal -> CollectionWidgetView(parent.context)
            LobbySection.TOP_PROVIDERS.ordinal -> ProviderGamesView(parent.context)
            LobbySection.SHUFFLE.ordinal -> ShuffleView(parent.context)
            LobbySection.JACKPOTS.ordinal -> JackpotsView(parent.context)
            LobbySection.RECENT_PLAYED.ordinal -> RecentGamesView(parent.context)
            LobbySection.PROVIDERS.ordinal -> ProvidersView(parent.context)
            LobbySection.ALLGAMES.ordinal -> SeeAllGamesWidget(parent.context)
            LobbySection.HELP.ordinal -> HelpView(parent.context)
            LobbySection.FAVORITE_GAMES.ordinal -> FavoriteGamesView(parent.context)
            LobbySection.SUGGESTED_GAMES.ordinal -> SuggestedGamesView(parent.context)
            LobbySection.SHOW_TEXT.ordinal -> ShowTextView(parent.context)
            LobbySection.SETTINGS.ordinal -> SettingsView(parent.context)
            LobbySection.REGULATORY.ordinal -> FooterView(parent.context)
            LobbySection.SESSION_TIME.ordinal -> SessionTimeView(parent.context)
            LobbySection.APP_VERSION.ordinal -> AppVersionView(parent.context)
            LobbySection.BLOOMREACH_CONTENT_BLOCK.ordinal -> BloomreachContentBlockView(parent.context)
            LobbySection.ACTIVE_BONUSES.ordinal -> RalriRoView(parent.context)
            LobbySection.ACTIVE_FREE_SPINS.ordinal -> BonusesWidget(parent.context)
            LobbySection.TOP_NAVIGATION.ordinal -> TopNavigationView(parent.context)
            else -> View(parent.context)
        }
        return WidgetViewHolder(view)
    }

    /**
     * The item is fetched by position, but the branch is chosen by the holder's view class. The
     * view type from getItemViewType is what keeps these two consistent.
     */
    override fun onBindViewHolder(holder: WidgetViewHolder, position: Int) {
        val item = itemsList[position]
        val view = holder.itemView
        when (view) {
            is CurvedTopView -> {}
            is SimpleCarouselView -> {
                // Several branches fall back to a fixed per-widget identifier string, so each view
                // always receives a non-null key even when the entry has none.
                val identifier = item.identifier ?: "simple_carousel_default_identifier"
                val promos = item.id ?: listOf()
                // The padding field is passed as the orientation argument, and null becomes false.
                val orientation = item.padding ?: false
                view.bindCarousel(identifier, promos, orientation)
            }
            is PromoBannerView -> view.bindPromos(item.id ?: listOf(), item.title)
            is HeaderCarouselView -> {
                val identifier = item.identifier ?: "hero_carousel_default_identifier"
                // A missing webMessages value defaults to true here.
                view.bindHeaderWidget(identifier, item, fragmentWidgetBinding, item.webMessages ?: true)
            }
            is VideoCarouselView -> {
                val identifier = item.identifier ?: "video_carousel_default_identifier"
                val title = item.title
                val promoIds = item.id ?: listOf()
                view.load(identifier, title, promoIds)
            }
            is QuickNavigationView -> view.showSection(item.title, item.id ?: listOf(), item.size)
            is UserStatusBannerView -> view.refresh()
            is Top10View -> {
                val identifier = item.identifier ?: "top_ten_default_identifier"
                val cmsIds = item.id ?: listOf()
                // A missing type falls back to GameSection.POPULAR's label. The title is decoded
                // with decodeText after null becomes an empty string.
                val type = item.type ?: GameSection.POPULAR.label
                val title = decodeText(item.title.orEmpty())
                val icon = item.icon
                view.bindTop10(identifier, cmsIds, type, title, icon)
            }
            is CategoriesView -> view.showCategories(item.id ?: listOf(), item.title ?: "")
            is BonusesWidget -> {
                // Generic Widget fields carry the bonus data here: title as merchantId, icon as
                // logo, description as provider. The sizing fields go into GamesAdapterInfo with
                // isBonus set to true and spanCount defaulting to 1.
                val merchantId = item.title
                val logo = item.icon
                val relatedLogo = item.gameCategoryType
                val provider = item.description
                val gameFormat = item.gameDimensions
                val numOfGames = item.defaultSize
                val totalGames = item.loadMore
                val includeJackpot = item.spanCount ?: 1
                view.bindData(merchantId, logo, relatedLogo, provider, GamesAdapterInfo(
                    spanCount = includeJackpot,
                    defaultSize = numOfGames,
                    loadMore = totalGames,
                    itemDimension = gameFormat,
                    isBonus = true
                ))
            }
            is ShuffleWidgetView -> view.showRecentWin(item.title ?: "", item.icon)
            is SuggestedGamesView -> { view.bind() }
            is CategoryWidget -> {
                val categoryId = item.identifier ?: "game_category_default_identifier"
                // Only the first entry of id is used, and an empty or null list gives an empty
                // string.
                val categoryName = item.id?.firstOrNull() ?: ""
                val title = item.icon
                val icon = item.gameCategoryType
                val watermarkIcon = item.description
                val supportedLabels = item.gameDimensions
                val defaultSize = item.defaultSize
                val loadMore = item.loadMore
                val spanCount = item.spanCount ?: 1
                // The second argument is passed as null, and isCategoryView comes from the last
                // setCategoryFlag call made before this bind.
                view.bindData(categoryId, categoryName, null, title, icon, watermarkIcon, GamesAdapterInfo(
                    spanCount = spanCount,
                    defaultSize = defaultSize,
                    loadMore = loadMore,
                    itemDimension = supportedLabels
                ), liveDealerFragment = isCategoryView)
            }
            is CollectionWidgetView -> {
                val identifier = item.identifier ?: "collection_default_identifier"
                val id = item.id ?: listOf()
                val title = item.title ?: ""
                // The host's recyclerBottom is handed to the view along with its data.
                val layoutManager = fragmentWidgetBinding.motionLayout.binding.recyclerBottom
                view.bind(identifier, id, title, layoutManager)
            }
            is ProviderGamesView -> {
                // Without a spanCount the branch returns early and setup is never called for this
                // bind.
                item.spanCount ?: return
                val identifier = item.identifier ?: "top_providers_default_identifier"
                val title = item.title ?: ""
                val layoutManager = fragmentWidgetBinding.motionLayout.binding.recyclerBottom
                view.setup(identifier, title, layoutManager)
            }
            is ShuffleView -> view.bind()
            is JackpotsView -> {
                val layoutManager = fragmentWidgetBinding.motionLayout.binding.recyclerBottom
                // A missing type defaults to the string "old".
                view.attachParentRecyclerView(layoutManager, item.type ?: "old")
            }
            is RecentGamesView -> view.showTitle(item.title ?: "", item.screen)
            is ProvidersView -> {
                val name = item.title ?: ""
                // Here a missing spanCount defaults to 2, unlike the category widgets, which use
                // 1.
                val spanCount = item.spanCount ?: 2
                view.bindProviders(name, spanCount)
            }
            is CategoryView -> {
                // This view takes its categoryId from type rather than identifier. The sizing
                // fields are packed into GamesAdapterInfo the same way as for CategoryWidget.
                val categoryId = item.type ?: ""
                val categoryName = item.title ?: ""
                val title = item.icon
                val icon = item.gameDimensions
                val providerIds = item.defaultSize
                val categoryIds = item.loadMore
                val gameFormat = item.spanCount ?: 1
                view.bindCategory(
                    categoryId,
                    categoryName,
                    title,
                    GamesAdapterInfo(
                        spanCount = gameFormat,
                        defaultSize = providerIds,
                        loadMore = categoryIds,
                        itemDimension = icon
                    )
                )
            }
            is SeeAllGamesWidget -> view.setMainViewModel(GameFilterManager.instance)
            is HelpView -> view.bindHelp(item.title ?: "", orEmptyList(item.id))
            is FavoriteGamesView -> {
                val categoryName = item.title ?: ""
                val type = item.loadMore
                val cmsLobbyPageIds = item.defaultSize
                val categoryId = item.spanCount ?: 2
                val providerIds = item.gameDimensions
                // Favorites always get isGrid false and isBonus false. spanCount defaults to 2.
                view.bindFavorites(categoryName, GamesAdapterInfo(
                    isGrid = false,
                    spanCount = categoryId,
                    defaultSize = cmsLobbyPageIds,
                    isBonus = false,
                    loadMore = type,
                    itemDimension = providerIds
                ))
            }
            is FooterView -> view.showRegulatoryType(toEnumFirstOrHome(item.id))
            is ShowTextView -> view.showText(item.description)
            is SettingsView -> view.bindSettings(item.title ?: "", toSettingsEnumList(item.id))
            is SessionTimeView -> view.setTitle(decodeText(item.title.orEmpty()), !isSessionTimeVisible)
            is RalriRoView -> view.observeWidgetVisibility()
            is AppVersionView -> view.showVersion()
            is BloomreachContentBlockView -> {
                val identifier = item.identifier ?: "bloomreach_in_app_block_default_identifier"
                val cmsId = item.id?.firstOrNull() ?: ""
                view.bindContentBlock(identifier, cmsId)
            }
            is TopNavigationView -> view.bind()
        }
    }

    /**
     * super runs first. Only views implementing LifecycleLayout are told, and each onAttached is
     * paired with an onRelease when the view leaves the window.
     */
    override fun onViewAttachedToWindow(holder: WidgetViewHolder) {
        super.onViewAttachedToWindow(holder)
        val view = holder.itemView
        if(view is LifecycleLayout) { view.onAttached() }
    }

    override fun onViewDetachedFromWindow(holder: WidgetViewHolder) {
        super.onViewDetachedFromWindow(holder)
        val view = holder.itemView
        if(view is LifecycleLayout) { view.onRelease() }
    }

    /**
     * The new value is not pushed to any view. Call this before items are bound, or rebind
     * afterwards.
     */
    fun setSessionTimeVisible(isVisible: Boolean) {
        isSessionTimeVisible = isVisible
    }

    /**
     * Like setSessionTimeVisible, this affects only CategoryWidget binds made after the call.
     */
    fun setCategoryFlag(isCategoryView: Boolean) {
        this.isCategoryView = isCategoryView
    }

    fun setItems(items: List<Widget>) {
        // The items are copied into a new mutable list, so removals made here never touch the
        // caller's list. notifyDataSetChanged then rebinds every position.
        itemsList = items.toMutableList()
        notifyDataSetChanged()
    }

    fun removeRecentWins() {
        // Only the first RECENT_WINS entry is removed. If there is none, index is -1 and nothing
        // changes.
        val index = itemsList.indexOfFirst { it.view == LobbySection.RECENT_WINS.label }
        if (index != -1) {
            itemsList.removeAt(index)
            notifyItemRemoved(index)
            // itemCount is read after the removal. For example, removing index 2 from five items
            // calls notifyItemRangeChanged(2, 4), so the items that moved up are rebound with
            // their new positions.
            notifyItemRangeChanged(index, itemCount)
        }
    }

    fun clearItems() {
        // No notify call is made here, so the RecyclerView learns of the empty list only through a
        // later notify or setItems.
        itemsList.clear()
    }
}
