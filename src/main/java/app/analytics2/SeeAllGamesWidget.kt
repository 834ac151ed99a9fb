/*
 * A full-screen panel shows a grid of games and switches between list, footer-only, message and
 * empty layouts, depending on how it was opened and what the filter manager reports. Data comes in
 * two ways. The injected GameListViewModel's flow is collected from construction onward. The
 * GameFilterManager's live games are observed only once setMainViewModel supplies the manager, and
 * are re-observed on each window attach. bindGameData routes the load by OpenSource;
 * onUiDesignChanged and the flow collector pick the visible layout; updateFilterButton styles the
 * header from the manager's active filter count.
 */
package app.analytics2

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.core.view.isInvisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.RecyclerView
import app.config3.FilterType
import app.navigation.ColorRes
import app.navigation.ViewIds
import app.ui.binding.CardItemBinding
import app.ui.binding.SeeAllGamesBinding2
import app.loginstate.UiDesign
import app.loginstate.decodeText
import app.loginstate.dpToPxRounded
import app.loginstate.getScreenWidth
import app.loginstate.gameGroupName
import app.catalog.CategoryRepository
import app.analytics.AnalyticsTracker
import app.widget.LifecycleLayout
import ui.results.GamesAdapter
import fortuna.vegas.android.data.model.GamesManipulationUi
import fortuna.vegas.android.data.model.FilterData as Filter
import fortuna.vegas.android.data.model.GameCodesParcel
import fortuna.vegas.android.data.model.GameManipulation
import fortuna.vegas.android.data.model.entity.GameEntity
import fortuna.vegas.android.presentation.main.MainNavigationEvent
import fortuna.vegas.android.presentation.main.Navigator
import fortuna.vegas.android.utils.addEdgeSpacingDecoration as addSpacingDecoration
import fortuna.vegas.android.utils.handleBackPress as runMotion
import fortuna.vegas.android.utils.setThrottledClickListener as setDebouncedClickListener
import gamefilter.GameFilterManager
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * The constructor arguments are mutable and read each time a method runs, so changing them later
 * affects the next bindGameData, updateHeader or refreshContent call.
 */
class SeeAllGamesWidget(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    var allGamesWidgetEnum: OpenSource = OpenSource.OPENED_FROM_BOTTOM_NAV,
    var categoryId: String? = null,
    var personalizedCategoryTitle: String? = null,
    var filters: ArrayList<Filter>? = null,
    var gameCodes: GameCodesParcel? = null
) : LifecycleLayout(context, attrs, defStyleAttr), KoinComponent, LifecycleOwner {

    /**
     * Stays null until setMainViewModel runs. Every use is null-safe, so until then the filter
     * count falls back to 0 and close clicks reset nothing.
     */
    private var mainViewModel: GameFilterManager? = null
    private val viewModel: GameListViewModel by inject()
    private val adapter = GamesAdapter()
    private var binding: SeeAllGamesBinding2? = null
    /**
     * Kept so the posted block can remove the previous decoration before adding a new one, so
     * spacing never stacks.
     */
    private var itemDecoration: RecyclerView.ItemDecoration? = null


    /**
     * These are computed on every read, so a change to allGamesWidgetEnum takes effect at once.
     */
    private val jackpotNewOpened get() = allGamesWidgetEnum == OpenSource.OPENED_FROM_NEW_JACKPOT
    private val personalizedCategoryOpened get() = allGamesWidgetEnum == OpenSource.OPENED_FROM_PERSONALIZED_CATEGORY
    private val recentPlayedOpened get() = allGamesWidgetEnum == OpenSource.OPENED_FROM_RECENT_PLAYED

    init {
        val binding = SeeAllGamesBinding2.inflate(LayoutInflater.from(context), this, true)
        binding.root.layoutParams.width = getScreenWidth()
        with(binding.gamesList) {
            // Runs on the list's message queue after init returns, then adds 8dp edge spacing.
            post {
                itemDecoration?.let {
                    removeItemDecoration(it)
                }

                val decoration = addSpacingDecoration(
                    dpToPxRounded(8)
                )

                itemDecoration = decoration
            }
        }
        binding.gamesList.adapter = adapter
        // Sets the bottom margin of the content view to zero in the root's seeAllConstraintSet.
        binding.root.getConstraintSet(ViewIds.seeAllConstraintSet).getConstraint(ViewIds.seeAllContent).layout.bottomMargin = dpToPxRounded(0)
        // Must be assigned before the three calls below, because each reads this.binding and would
        // do nothing while it is null.
        this.binding = binding
        setTranslations()
        setClickListeners()
        observeViewModel()
    }

    /**
     * The lifecycle is borrowed from the Context, so the Context must implement LifecycleOwner or
     * this cast fails.
     */
    override val lifecycle: Lifecycle
        get() = (context as LifecycleOwner).lifecycle

    fun setMainViewModel(viewModel: GameFilterManager?) {
        mainViewModel = viewModel
        // Re-observing with the same owner and observer is ignored by LiveData, so this call and
        // onAttachedToWindow can both run.
        mainViewModel?.getLiveGames()?.observe(this, lifecycleObserver)
        bindGameData()
        updateHeader()
    }

    private fun bindGameData() {
        // Without a grid config nothing is loaded for any source, and the header keys are still
        // set afterwards.
        val gridConfig = viewModel.buildGridConfig() ?: return

        // Route the data load based on how this screen was opened.
        when (allGamesWidgetEnum) {
            OpenSource.OPENED_FROM_PERSONALIZED_CATEGORY -> {
                categoryId?.let { viewModel.loadPersonalizedCategory(it) }
            }

            OpenSource.OPENED_FROM_NEW_JACKPOT, OpenSource.OPENED_FROM_RECENT_PLAYED -> {
                // With no game codes the method returns and nothing is loaded.
                val codes = gameCodes ?: return
                viewModel.filterGames(codes)
            }

            else -> {
                // Any other source — bind the game list with the category and user filters.
                val manipulation = GameManipulation(
                    filters = buildList {
                        categoryId?.let { add(Filter.createGameCategoryFilter(it)) }
                        filters?.let { addAll(it) }
                    }.toMutableList(),
                )
                binding?.seeAllGames?.bindWithManipulation(
                    info = gridConfig,
                    manipulation = manipulation,
                    manager = mainViewModel,
                )
            }
        }
    }

    /**
     * Initialised after the init block, so code called from init must not use it.
     */
    private val lifecycleObserver = Observer<GamesManipulationUi?> { liveGames ->
        onUiDesignChanged(liveGames)
    }

    private fun onUiDesignChanged(uiModel: GamesManipulationUi?) {
        if (uiModel == null) {
            return
        }
        adapter.updateItems()
        // The null check above guarantees uiModel is non-null here; adapter.updateItems runs
        // before the layout is chosen.
        when (val uiData = uiModel.uiDesign) {
            is UiDesign.EmptyUiDesign -> setDefaultUI()
            is UiDesign.NoUiDesign -> setMultiFilterUI()
            is UiDesign.TextUiDesign -> {
                // For the personalised, new-jackpot and recent-played sources, a text design shows
                // the empty layout titled with personalizedCategoryTitle instead of the message.
                if (personalizedCategoryOpened || jackpotNewOpened || recentPlayedOpened) {
                    showEmptyState()
                } else {
                    showMessageState(uiData.text)
                }
            }

        }
    }

    private fun observeViewModel() {
        val gameListFlow = viewModel.getGameListFlow()
        lifecycleScope.launch {
            // Collection runs while the host lifecycle is at least CREATED and restarts if that
            // state is re-entered.
            this@SeeAllGamesWidget.repeatOnLifecycle(Lifecycle.State.CREATED) {
                gameListFlow.collect { data ->
                    viewModel.buildGridConfig()?.let { gridConfig ->
                        binding?.seeAllGames?.bindGames(gridConfig, data.filterIsInstance<GameEntity>(), mainViewModel)
                    }
                    // Every emission ends in the empty layout, which hides gamesList and hides the
                    // filter header, whether or not grid config was available.
                    showEmptyState()
                }
            }
        }
    }

    /**
     * Unlike the message state, the filter header is hidden, not restyled.
     */
    private fun showEmptyState() {
        binding?.run {
            footerSection.root.visibility = View.GONE
            backgroundImage.visibility = View.VISIBLE
            gamesList.visibility = View.GONE
            titleText.visibility = View.VISIBLE
            titleText.text = personalizedCategoryTitle
            updateFilterButton(false)
        }
    }

    /**
     * When defaultVisible is true the header is made INVISIBLE, keeping its space, instead of
     * being styled as a simple filter button.
     */
    private fun showMessageState(text: String, defaultVisible: Boolean = false) {
        binding?.run {
            footerSection.root.visibility = View.GONE
            backgroundImage.visibility = View.VISIBLE
            gamesList.visibility = View.GONE
            titleText.visibility = View.VISIBLE
            titleText.text = text
            if (defaultVisible) {
                headerSection.root.visibility = View.INVISIBLE
            } else {
                updateFilterButton(true, true)
            }
        }
    }

    private fun setDefaultUI(defaultVisible: Boolean = false) {
        binding?.run {
            footerSection.root.visibility = View.VISIBLE
            backgroundImage.visibility = View.GONE
            gamesList.visibility = View.GONE
            titleText.visibility = View.GONE
            if (defaultVisible) {
                headerSection.root.visibility = View.INVISIBLE
            } else {
                updateFilterButton(true)
            }
        }

    }

    /**
     * Same as setDefaultUI except that the games list is visible.
     */
    private fun setMultiFilterUI(defaultVisible: Boolean = false) {
        binding?.run {
            footerSection.root.visibility = View.VISIBLE
            backgroundImage.visibility = View.GONE
            gamesList.visibility = View.VISIBLE
            titleText.visibility = View.GONE

            if (defaultVisible) {
                headerSection.root.visibility = View.INVISIBLE
            } else {
                updateFilterButton(true)
            }
        }
    }

    /**
     * Example: 0 active filters, or 1 that is the search filter, gives the plain icon; 1
     * non-search filter or 3 filters shows the number. forceSimple always gives the plain icon.
     */
    private fun updateFilterButton(activeFilters: Boolean, forceSimple: Boolean = false) {
        val bind = binding ?: return
        val activeFilterCount = mainViewModel?.getActiveFilterCount() ?: 0
        val hasSearchFilter = mainViewModel?.hasActiveFilter(FilterType.SEARCH) ?: false


        bind.headerSection.run {
            root.isInvisible = !activeFilters

            if (activeFilters) {
                when {
                    forceSimple -> setSimpleFilterButton(this)

                    activeFilterCount == 0 -> setSimpleFilterButton(this)

                    activeFilterCount == 1 && hasSearchFilter -> setSimpleFilterButton(this)

                    else -> showFilterCount(this, activeFilterCount)
                }
            }
        }
    }

    private fun showFilterCount(bindingCard: CardItemBinding, filterCount: Int) {
        bindingCard.filterButtonIcon.visibility = View.GONE
        bindingCard.filterButtonFiltersCount.visibility = View.VISIBLE
        bindingCard.filterButtonFiltersCount.text = filterCount.toString()
        bindingCard.subtitleText.setTextColor(context.getColor(ColorRes.filterCountText))
        bindingCard.cardView.setCardBackgroundColor(context.getColor(ColorRes.filterCountBackground))
    }

    private fun setSimpleFilterButton(bindingCard: CardItemBinding) {
        bindingCard.filterButtonIcon.visibility = View.VISIBLE
        bindingCard.filterButtonFiltersCount.visibility = View.GONE
        bindingCard.subtitleText.setTextColor(context.getColor(ColorRes.filterButtonText))
        bindingCard.cardView.setCardBackgroundColor(context.getColor(ColorRes.filterButtonBackground))
    }

    /**
     * The first element is the analytics key and the second an optional name; a personalised title
     * takes precedence over categoryId.
     */
    private fun updateHeader() {
        val title: Pair<String, String?> = when {
            personalizedCategoryTitle != null -> {
                "see_all_personalized_games" to personalizedCategoryTitle
            }

            categoryId != null -> {
                "see_all_category_games" to CategoryRepository.getCategoryName(categoryId!!)
            }

            else -> "see_all_games" to null
        }

        binding?.seeAllGames?.setAnalyticKeys(title.first, title.second)
    }

    private fun setClickListeners() {
        binding?.let { bind ->
            bind.backgroundImage.setOnClickListener { onCloseClick(it) }

            // Tapping the header card logs an event and opens the filters screen.
            bind.headerSection.cardView.setOnClickListener {
                AnalyticsTracker.trackEvent("filter_button_interaction")
                Navigator.navigate(MainNavigationEvent.Navigate(ViewIds.filtersScreen, null))
            }

            with(bind) {
                footerSection.root.setDebouncedClickListener {
                    AnalyticsTracker.trackEvent("game_groups_interaction")
                    Navigator.navigate(MainNavigationEvent.Idle)
                }
            }

        }
    }

    /**
     * From the bottom nav, filters are reset and the panel stays open; from any other source,
     * filters are reset and navigation goes back.
     */
    private fun onCloseClick(view: View) {
        val isFromBottomNav = allGamesWidgetEnum == OpenSource.OPENED_FROM_BOTTOM_NAV
        mainViewModel?.resetFiltersAsync(true, isFromBottomNav, isFromBottomNav)
        if (!isFromBottomNav) {
            Navigator.navigateBack()
        }
    }

    /**
     * Returns null when there is no binding, otherwise runMotion's result. A scroll-to-top
     * listener is registered that returns the root to its start state.
     */
    fun runMotionTransition(expand: Boolean): Boolean? {
        return binding?.root?.runMotion(expand) {
            binding?.seeAllGames?.setScrollToTopListener {
                binding?.root?.transitionToStart()
            }
        }
    }

    /**
     * Order of precedence: a personalised title gives the empty layout; otherwise a categoryId
     * gives its group name with the header invisible; otherwise filters alone give the default
     * layout with the header invisible; with none of these, nothing changes.
     */
    fun refreshContent() {
        personalizedCategoryTitle?.let {
            showEmptyState()
        } ?: run {
            if (categoryId != null || filters != null) {
                categoryId?.let {
                    showMessageState(categoryId!!.gameGroupName(), true)
                } ?: run {
                    setDefaultUI(true)
                }
            }
        }
    }

    private fun setTranslations() {
        binding?.headerSection?.subtitleText?.text = decodeText("filters")
        binding?.footerSection?.titleView?.text = decodeText("game.groups")
    }

    /**
     * Observing here and removing the observer on detach means live games are delivered only while
     * attached, once a manager has been set.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        mainViewModel?.getLiveGames()?.observe(this, lifecycleObserver)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        mainViewModel?.getLiveGames()?.removeObserver(lifecycleObserver)
    }
}
