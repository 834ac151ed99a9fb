/*
 * Hosts a full-screen games list with a results header, an empty-state bar and a sort control, all
 * fed by a GameFilterManager. One of the three bind methods hands over a manager and a way to fill
 * it: applying a GameManipulation, passing a game list, or loading by id. The view then observes
 * the manager's games stream. Each emission redraws the list, the sort caption, the header texts
 * and the empty bar. Attach and detach register the view with ScreenRegistry, re-add or remove the
 * observer, and start or stop the list's periodic refresh.
 */
package fortuna.vegas.android.presentation.seeall.gamesview

import app.analytics.AnalyticsTracker
import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import app.loginstate.UiDesign
import app.loginstate.decodeText
import app.loginstate.dpToPxRounded
import app.loginstate.formatWithNumber
import app.loginstate.getScreenWidth
import market.MarketConfig
import app.ui.binding.GamesScreenBinding
import app.navigation.ColorRes
import design.FontRes
import dialogs.SortSpinnerDialog
import gamefilter.GameFilterManager
import fortuna.vegas.android.data.model.entity.GameEntity as Game3UiInfo
import fortuna.vegas.android.data.model.GameManipulation
import fortuna.vegas.android.data.model.GamesAdapterInfo
import fortuna.vegas.android.data.model.GamesManipulationUi
import fortuna.vegas.android.utils.setThrottledClickListener as setDebouncedClick
import listeners.UpdateListener as SortListener
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import screen.ScreenAware
import screen.ScreenRegistry
import app.config3.SortOrder
import app.config3.UpdateMode

class SeeAllGamesView @JvmOverloads constructor(
    private val seeAllContext: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(seeAllContext, attrs, defStyleAttr), LifecycleOwner, KoinComponent, ScreenAware {

    private val marketConfig by inject<MarketConfig>()
    /**
     * The view's lifecycle is the hosting context's lifecycle, so the context must implement
     * LifecycleOwner, or this cast throws ClassCastException.
     */
    override val lifecycle: Lifecycle
        get() = (context as LifecycleOwner).lifecycle

    /**
     * A null emission is ignored. Otherwise one game list drives three updates, so a list of 0
     * games shows an empty list, a count of 0 and the no-results bar.
     */
    private val lifecycleObserver = Observer<GamesManipulationUi?> { manipulationUi ->
        manipulationUi ?: return@Observer
        renderGames(manipulationUi.games)
        updateResultsHeader(manipulationUi.uiDesign, manipulationUi.games.size)
        updateEmptyState(manipulationUi.games.size)
    }

    private var binding: GamesScreenBinding? = null

    private var filterManager: GameFilterManager? = null

    /**
     * The layout is inflated straight into this ConstraintLayout. The footer is forced to the full
     * screen width, and the fixed texts and sort click are set up once, before any bind.
     */
    init {
        val bindingRef = GamesScreenBinding.inflate(LayoutInflater.from(context), this, true)
        bindingRef.footerLayout.layoutParams.width = getScreenWidth()
        binding = bindingRef
        setTranslations()
        setupSortClick()
    }

    /**
     * The observer is added and the manager stored before the manipulation is applied. This way
     * the attach and detach hooks can later re-observe or remove it on the same manager.
     */
    fun bindWithManipulation(
        info: GamesAdapterInfo,
        manipulation: GameManipulation,
        manager: GameFilterManager?
    ) {
        manager?.getLiveGames()?.observe(this@SeeAllGamesView, lifecycleObserver)
        filterManager = manager

        applyAdapterInfo(info)
        applyGameManipulation(manipulation)
    }

    /**
     * If manager is null, nothing is observed or fed, and only the adapter info reaches the list.
     */
    fun bindGames(
        info: GamesAdapterInfo,
        games: List<Game3UiInfo>,
        manager: GameFilterManager?
    ) {
        manager?.getLiveGames()?.observe(this@SeeAllGamesView, lifecycleObserver)
        filterManager = manager

        applyAdapterInfo(info)
        filterManager?.setGames(games)
    }

    /**
     * The manager is non-null here, so the observer is always added before the load by id starts.
     */
    fun bindById(
        info: GamesAdapterInfo,
        id: String,
        manager: GameFilterManager,
    ) {
        manager.getLiveGames().observe(this@SeeAllGamesView, lifecycleObserver)
        filterManager = manager

        applyAdapterInfo(info)
        filterManager?.loadGames(id)
    }

    /**
     * The adapter info is submitted with UpdateMode.NONE. A load-more listener is then added to
     * the list on every bind call.
     */
    private fun applyAdapterInfo(info: GamesAdapterInfo) {
        binding?.gamesList?.let {
            it.submitData(info, UpdateMode.NONE)
        }

        binding?.gamesList?.addLoadMoreListener()
    }

    private fun applyGameManipulation(manipulation: GameManipulation) {
        filterManager?.applyGameManipulation(manipulation)
    }

    /**
     * The observer never passes hasNoAdjustableGames, so the caption always comes from
     * getSortLabel(false) there. The list is handed a new mutable copy of the entities.
     */
    private fun renderGames(entities: List<Game3UiInfo>, hasNoAdjustableGames: Boolean = false) {
        binding?.gamesList?.updateGameList(entities.toMutableList())
        binding?.captionText?.text = filterManager?.getSortLabel(hasNoAdjustableGames)
    }

    private fun updateEmptyState(resultsCount: Int) {
        // The no-results bar shows only for a count of exactly 0; for example, 3 results hide it.
        binding?.barBinding?.root?.isVisible = resultsCount == 0
    }

    private fun updateResultsHeader(uiDesign: UiDesign, resultCount: Int) {
        // NoUiDesign and EmptyUiDesign differ only in the title key: a 22sp primary title, a 16sp
        // secondary count and a 4dp gap. TextUiDesign with 12 results gives the title "12 " and a
        // subtitle built by formatWithNumber from the "widget.games.count" text and 12, both at
        // 16sp with no gap.
        when (uiDesign) {
            is UiDesign.NoUiDesign -> {
                val title = decodeText("see.all.games.filter.results")
                val subtitle = resultCount.toString()
                setResultTexts(
                    title = "$title ",
                    subtitle = subtitle,
                    titleSize = 22f,
                    subtitleSize = 16f,
                    isBold = true,
                    isRegular = false,
                    titleTextColor = ColorRes.textPrimary,
                    subtitleColor = ColorRes.textSecondary,
                    topMargin = 4.dpToPxRounded
                )
            }
            is UiDesign.EmptyUiDesign -> {
                val title = decodeText("see.all.games.all.games")
                val subtitle = resultCount.toString()
                setResultTexts(
                    title = "$title ",
                    subtitle = subtitle,
                    titleSize = 22f,
                    subtitleSize = 16f,
                    isBold = true,
                    isRegular = false,
                    titleTextColor = ColorRes.textPrimary,
                    subtitleColor = ColorRes.textSecondary,
                    topMargin = 4.dpToPxRounded
                )
            }
            is UiDesign.TextUiDesign -> {
                val title = "$resultCount "
                val subtitle = formatWithNumber(decodeText("widget.games.count"), resultCount)
                setResultTexts(
                    title = title,
                    subtitle = subtitle,
                    titleSize = 16f,
                    subtitleSize = 16f,
                    isBold = false,
                    isRegular = false,
                    titleTextColor = ColorRes.textSecondary,
                    subtitleColor = ColorRes.textSecondary,
                    topMargin = 0.dpToPxRounded
                )
            }
        }
    }

    private fun setResultTexts(
        title: String,
        subtitle: String,
        titleSize: Float,
        subtitleSize: Float,
        isBold: Boolean,
        isRegular: Boolean,
        titleTextColor: Int,
        subtitleColor: Int,
        topMargin: Int
    ) {
        binding?.apply {
            titleText?.apply {
                text = title
                typeface = getResultValuesTypeface(isBold)
                // Sizes are applied in sp. The colors are resolved through context.getColor, so
                // the ColorRes values must be color resource ids.
                setTextSize(TypedValue.COMPLEX_UNIT_SP, titleSize)
                setTextColor(context.getColor(titleTextColor))
            }

            subtitleText?.apply {
                text = subtitle
                typeface = getResultValuesTypeface(isRegular)
                setTextSize(TypedValue.COMPLEX_UNIT_SP, subtitleSize)
                setTextColor(context.getColor(subtitleColor))

                // The subtitle's layout params must be MarginLayoutParams, or this cast throws.
                // Left, right and bottom margins are reset to 0.
                layoutParams = (layoutParams as ViewGroup.MarginLayoutParams).apply {
                    setMargins(0, topMargin, 0, 0)
                }
            }
        }
    }

    // The regular font is used whatever the flag says.
    private fun getResultValuesTypeface(isBold: Boolean): Typeface? {
        return ResourcesCompat.getFont(context, FontRes.regular)
    }

    /**
     * If no bind has happened yet, filterManager is null, so only registration and the periodic
     * refresh take effect.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        ScreenRegistry.register(this)
        filterManager?.getLiveGames()?.observe(this@SeeAllGamesView, lifecycleObserver)
        binding?.gamesList?.startPeriodicRefresh()
    }

    /**
     * This mirrors the attach hook, so the observer and refresh do not outlive the window
     * attachment.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        ScreenRegistry.unregister(this)
        filterManager?.getLiveGames()?.removeObserver(lifecycleObserver)
        binding?.gamesList?.stopPeriodicRefresh()
    }

    fun setScrollToTopListener(onScrolledToTop: () -> Unit) {
        binding?.gamesList?.setOnScrolledToTop(onScrolledToTop)
    }

    /**
     * This is a ScreenAware callback that only delegates the jackpot refresh to the list.
     */
    override fun refreshGames() {
        binding?.gamesList?.refreshJackpotGames()
    }

    /**
     * This ScreenAware pause releases the list.
     */
    override fun pauseGames() {
        binding?.gamesList?.release()
    }

    /**
     * Both keys are forwarded as given, null included, so a null clears the list's earlier key.
     */
    fun setAnalyticKeys(widgetKey: String?, widgetSubtypeAnalyticKey: String?) {
        binding?.gamesList?.apply {
            this.widgetAnalyticKey = widgetKey
            this.widgetSubtypeAnalyticKey = widgetSubtypeAnalyticKey
        }
    }

    private fun setTranslations() {
        binding?.barBinding?.apply {
            valueText.text = decodeText("search.noResults.title")
            titleText.text = decodeText("search.noResults.description")
        }
    }

    private fun setupSortClick() {
        // The header opens the sort dialog through the throttled click listener, not a plain
        // click.
        binding?.headerLayout?.setDebouncedClick {
        showSortDialog()
        }
    }

    private fun showSortDialog() {
        binding?.let { screenBinding ->
            val location = IntArray(2)
            // getLocationOnScreen fills index 0 with x and index 1 with y in screen pixels. The
            // dialog is positioned at the header's top-left corner.
            screenBinding.headerLayout.getLocationOnScreen(location)
            val x = location[0]
            val y = location[1]

            SortSpinnerDialog(x, y).also {
                // The dialog is shown only when the context is a FragmentActivity; otherwise it is
                // created but never displayed.
                val fragmentActivity = seeAllContext as? FragmentActivity
                fragmentActivity?.supportFragmentManager?.let { fragmentManager ->
                    it.show(fragmentManager, "SeeAllSpinnerDialog")
                }

                // The listener is set after show. On a choice, the sort goes to the manager and is
                // logged, then the dialog closes and the caption is set at once from the option's
                // label.
                it.setSortListener(object : SortListener {
                    override fun onUpdate(sortOption: SortOrder) {
                        applySortOption(sortOption)
                        it.dismiss()
                        binding?.captionText?.let { captionText ->
                            captionText.text = sortOption.label
                        }
                    }
                })
            }
        }
    }

    private fun applySortOption(sortOption: SortOrder) {
        filterManager?.setSortOption(sortOption)
        // The event records the chosen option by its enum name, not by its display label.
        AnalyticsTracker.logEvent("sort_click") {
            param("sort_option", sortOption.name)
        }
    }
}
