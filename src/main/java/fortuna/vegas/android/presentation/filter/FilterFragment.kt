/*
 * Shows an editor for casino game filters that are held in a shared GameFilterManager. Category
 * and provider rows open bottom dialogs, two switches toggle the gamble and jackpot filters, and a
 * slider displays the bet amount. When the view is created, the fragment saves a snapshot of the
 * filter state and binds static texts. While resumed, it observes the manager's live games, and
 * each GamesManipulationUi it receives refreshes the chips, counts, switch states and confirm
 * button. Pressing back restores the snapshot, while the confirm button logs the chosen values and
 * leaves with the changes kept.
 */
package fortuna.vegas.android.presentation.filter

import ui.results.GamesAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.RecyclerView
import app.analytics.AnalyticsTracker
import app.animation.Animations
import app.config3.FilterType2 as FilterDialogType
import app.config3.FilterType
import app.loginstate.dpToPxRounded
import app.loginstate.formatFloatTwoDecimals
import app.loginstate.formatWithNumber
import app.loginstate.setOnAnimationEndListener
import app.loginstate.text
import app.toolbar.ToolbarConfig
import app.ui.binding.BetSheetBinding
import base.BaseFragment
import com.google.android.flexbox.FlexboxLayoutManager
import com.suke.widget.SwitchButton
import fortuna.vegas.android.data.model.GamesManipulationUi
import fortuna.vegas.android.presentation.main.MainNavigationEvent
import fortuna.vegas.android.presentation.main.Navigator
import fortuna.vegas.android.utils.addSpacingDecoration
import fortuna.vegas.android.utils.setThrottledClickListener as setDebouncedClickListener
import gamefilter.GameFilterManager
import kotlinx.coroutines.launch
import market.MarketConfig
import org.koin.android.ext.android.inject
import fortuna.vegas.android.R

class FilterFragment : BaseFragment(), LifecycleOwner {
    /**
     * Assigned in onCreateView; onGamesUpdated checks it for null, so any emission that arrives
     * while it is null is ignored.
     */
    private var binding: BetSheetBinding? = null
    /**
     * Kept so the previous spacing decoration can be removed before a new one is added; otherwise
     * the spacing would stack on repeated calls.
     */
    private var itemDecoration: RecyclerView.ItemDecoration? = null
    private val activeFiltersAdapter = GamesAdapter()
    /**
     * A shared instance, so filter edits made here are seen outside this fragment, and the
     * save/restore snapshot lives in the manager rather than in the fragment.
     */
    private val filters = GameFilterManager.instance
    private val viewModel: MarketConfig by inject()
    /**
     * Held as fields so update*Count can detach and reattach exactly these instances around
     * programmatic setChecked calls.
     */
    private val jackpotSwitchListener: SwitchButton.OnCheckedChangeListener =
        SwitchButton.OnCheckedChangeListener { switchButton, isChecked ->
            handleJackpotSwitch(
                switchButton,
                isChecked
            )
        }
    private val gambleSwitchListener: SwitchButton.OnCheckedChangeListener =
        SwitchButton.OnCheckedChangeListener { switchButton, isChecked ->
            handleGambleSwitch(
                switchButton,
                isChecked
            )
        }

    /**
     * Writes the new switch state straight into the manager and logs it under the overlay event
     * shared with the other filter controls.
     */
    private fun handleGambleSwitch(switchButton: SwitchButton, isChecked: Boolean) {
        filters.setFilterActive(FilterType.GAMBLE, isChecked)
        AnalyticsTracker.logEvent("casino_filters_overlay") {
            param("action", "gamble_switched")
        }
    }

    private fun handleJackpotSwitch(switchButton: SwitchButton, isChecked: Boolean) {
        filters.setFilterActive(FilterType.JACKPOT, isChecked)
        AnalyticsTracker.logEvent("casino_filters_overlay") {
            param("action", "jackpots_switched")
        }
    }

    /**
     * When a bet amount filter is active, the result is the two formatted thumb positions joined
     * by " - ". Otherwise it is the literal "false", which matches the string that isFilterActive
     * produces for inactive filters.
     */
    private fun formatBetAmountRange(): String {
        return if (filters.hasActiveFilter(FilterType.BET_AMOUNT))
            "${formatFloatTwoDecimals(filters.getMinBetThumbPosition())} - " +
                    formatFloatTwoDecimals(filters.getMaxBetThumbPosition())
        else "false"
    }

    /**
     * Converts the flag to "true" or "false" for the analytics call in onShowGamesClicked.
     */
    private fun isFilterActive(type: FilterType): String = filters.hasActiveFilter(type).toString()

    /**
     * Uses Kotlin's List.toString, so two matching values a and b give "[a, b]" and no matches
     * give "[]".
     */
    private fun getSelectedValues(type: FilterType): String {
        return filters.getActiveFilters().filter { it.type == type }.map { it.uiValue }.toString()
    }

    /**
     * Sets localized texts from keys and hides the gamble row when the market config reports
     * gamble as unavailable; the setup* calls then attach the interactive parts.
     */
    private fun bindViews(binding: BetSheetBinding) {
        binding.apply {
            recyclerView.adapter = activeFiltersAdapter
            textTitle.text = "filters.active.filters.title".text
            textStatus.text = "filters.active.filters.none".text
            textSecondLabel.text = "filters.jackpots.label".text
            textValue.text = "filters.gamble.label".text
            layoutOne.visibility = if (viewModel.isGambleAvailable()) View.VISIBLE else View.GONE
            textFooter.text = "filters.tooltip.title".text
            val text = "filters.tooltip.description".text
            textBottom.text = text
            // An empty tooltip description collapses its view instead of leaving a blank line.
            textBottom.visibility = if (text.isEmpty()) View.GONE else View.VISIBLE
            setupCategoriesView(binding)
            setupProvidersView(binding)
            setupBetAmountView(binding)
            setupShowGamesButton(binding)
            setupTooltipView(binding)
        }
    }

    override fun isToolbarHidden(): Boolean = false

    override fun hasBottomNavigation(): Boolean = true

    override fun createToolbarConfig(): ToolbarConfig {
        return ToolbarConfig.ScreenHeaderBuilder(
            text = "screen.filter.title".text,
            iconRes = R.drawable.ic_close,
            hasCloseAction = true
        )
    }

    /**
     * Returns the receiver so it can be chained directly onto inflate in onCreateView.
     */
    private fun BetSheetBinding.setupActiveFiltersRecycler(): BetSheetBinding {
        recyclerView.apply {
            layoutManager = FlexboxLayoutManager(requireContext()).apply {
                setFlexDirection(0)
                setFlexWrap(0)
            }
            // Deferred with post, so the decoration is added only after the view's queued work
            // runs rather than during inflation.
            post {
                resetItemDecoration(this)
            }
        }
        return this
    }

    /**
     * Removing the old decoration first keeps exactly one spacing decoration (16 dp and 8 dp) on
     * the list.
     */
    private fun resetItemDecoration(recycler: RecyclerView) {
        itemDecoration?.let {
            recycler.removeItemDecoration(it)
        }
        itemDecoration = recycler.addSpacingDecoration(
            dpToPxRounded(16), dpToPxRounded(8)
        )
    }

    private fun setupBetAmountView(binding: BetSheetBinding) {
        binding.apply {
            textSubtitle.text = "filters.bet.amount.label".text
            val valueState = betSlider.valueState
            // The value is collected on the fragment view's lifecycle
            val lifecycleOwner = viewLifecycleOwner
            // repeatOnLifecycle at CREATED keeps collecting while the view lifecycle is at least
            // CREATED and cancels the collection when the view is destroyed, so textMin is never
            // written after that.
            lifecycleOwner.lifecycleScope.launch {
                lifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                    valueState.collect {
                        textMin.text = it
                    }
                }
            }
        }
    }

    private fun setupCategoriesView(binding: BetSheetBinding) {
        binding.apply {
            infoPanel.apply {
                textLabel.text = "filters.categories.select.label".text
                textSelect.text = "filters.categories.select".text
                // The click is debounced so that rapid taps do not push several category dialogs.
                infoPanel.body.setDebouncedClickListener {
                    Navigator.navigate(MainNavigationEvent.BottomFilterDialog(FilterDialogType.CATEGORY))
                    AnalyticsTracker.logEvent("casino_filters_overlay") {
                        param("action", "show_categories")
                    }
                }
            }
        }
    }

    private fun setupProvidersView(binding: BetSheetBinding) {
        binding.apply {
            rowPanel.apply {
                textLabel.text = "filters.providers.select.label".text
                textSelect.text = "filters.providers.select".text
                // Same pattern as the categories row, but it opens the provider dialog.
                rowPanel.body.setDebouncedClickListener {
                    Navigator.navigate(MainNavigationEvent.BottomFilterDialog(FilterDialogType.PROVIDER))
                    AnalyticsTracker.logEvent("casino_filters_overlay") {
                        param("action", "show_providers")
                    }
                }
            }
        }
    }

    private fun setupShowGamesButton(binding: BetSheetBinding) {
        binding.apply {
            buttonConfirm.setOnClickListener(::onShowGamesClicked)
        }
    }

    /**
     * Logs every current filter value as a string, then navigates back without calling
     * restoreSavedFilters, so the edits stay in effect; this is the opposite of onBackPressed.
     */
    private fun onShowGamesClicked(view: View) {
        AnalyticsTracker.trackCasinoFilters(
            categories = getSelectedValues(FilterType.CATEGORY),
            providers = getSelectedValues(FilterType.PROVIDER),
            collections = getSelectedValues(FilterType.COLLECTION),
            jackpot = isFilterActive(FilterType.JACKPOT),
            gamble = isFilterActive(FilterType.GAMBLE),
            betAmount = formatBetAmountRange()
        )
        Navigator.navigateBack()
    }

    private fun setupTooltipView(binding: BetSheetBinding) {
        binding.apply {
            imageArrow.setOnClickListener { onTooltipButtonClicked(binding) }
            imageIcon.setOnClickListener { onTooltipCloseClicked(binding) }
        }
    }

    private fun onTooltipButtonClicked(binding: BetSheetBinding) {
        toggleTooltip(binding)
    }

    private fun onTooltipCloseClicked(binding: BetSheetBinding) {
        toggleTooltip(binding)
    }

    /**
     * The current visibility of groupHidden decides the direction. When it is visible, both views
     * play the timed fade and the group is hidden only when that animation ends. When it is
     * hidden, the group is shown first so that the fade-in is visible.
     */
    private fun toggleTooltip(binding: BetSheetBinding) {
        binding.apply {
            val expanded = binding.groupHidden.visibility == View.VISIBLE
            if (expanded) {
                // A single Animation instance drives both views, so the one end listener covers
                // both of them.
                val animation = context?.let { Animations.loadFadeInWithDuration(it) }
                imageBottom.startAnimation(animation)
                linearThird.startAnimation(animation)
                animation?.setOnAnimationEndListener {
                    binding.groupHidden.visibility = View.GONE
                }

            } else {
                binding.groupHidden.visibility = View.VISIBLE
                val animation = context?.let { Animations.loadFadeIn(it) }
                imageBottom.startAnimation(animation)
                linearThird.startAnimation(animation)
            }
        }
    }

    /**
     * Runs for each emission while the fragment is resumed and pushes the new counts and the
     * manager's current state into the views, in the order below.
     */
    private fun onGamesUpdated(it: GamesManipulationUi) {
        val binding = binding
        if (binding != null) {
            updateActiveFiltersVisibility(binding)
            refreshBetAmount(binding)
            updateJackpotCount(binding, it.getJackpotGamesCount())
            updateGambleCount(binding, it.getGambleGamesCount())
            updateShowGamesButton(binding, it.games.size)
        }
    }

    /**
     * With zero active filters, the "none" status text is shown and the chip list is hidden;
     * otherwise the reverse happens and the adapter is refreshed.
     */
    private fun updateActiveFiltersVisibility(binding: BetSheetBinding) {
        val activeFilterCount = filters.getActiveFilterCount()
        val hasActiveFilters = activeFilterCount != 0
        binding.textStatus.visibility = if (hasActiveFilters) View.GONE else View.VISIBLE
        binding.recyclerView.visibility = if (hasActiveFilters) View.VISIBLE else View.GONE
        if (hasActiveFilters) {
            activeFiltersAdapter.updateItems()
        }
    }

    /**
     * Resets the slider from its config on every emission.
     */
    private fun refreshBetAmount(binding: BetSheetBinding) {
        binding.betSlider.resetToConfig()
    }

    /**
     * For a count of 12, the label reads "12 " followed by the number-aware template text.
     */
    private fun updateGambleCount(binding: BetSheetBinding, count: Int) {
        val text = formatWithNumber(
            template = "widget.games.count".text,
            number = count
        )
        binding.textLabel.text = "$count $text"
        // The listener is removed before setChecked so that syncing the switch from the manager
        // does not call setFilterActive or log a switch event, and it is then restored.
        binding.switchFirst.setOnCheckedChangeListener(null)
        binding.switchFirst.setChecked(filters.hasActiveFilter(FilterType.GAMBLE))
        binding.switchFirst.setOnCheckedChangeListener(gambleSwitchListener)
    }

    private fun updateJackpotCount(binding: BetSheetBinding, count: Int) {
        val text = formatWithNumber(
            template = "widget.games.count".text,
            number = count
        )
        binding.textSecondValue.text = "$count $text"
        // Same detach, set and reattach sequence as the gamble switch, applied to the jackpot
        // filter.
        binding.switchSecond.setOnCheckedChangeListener(null)
        binding.switchSecond.setChecked(filters.hasActiveFilter(FilterType.JACKPOT))
        binding.switchSecond.setOnCheckedChangeListener(jackpotSwitchListener)
    }

    private fun updateShowGamesButton(binding: BetSheetBinding, count: Int) {
        val text = formatWithNumber(
            template = "widget.games.count".text,
            number = count
        )
        // The localized pattern receives the count and the formatted suffix as its two arguments.
        val buttonText = String.format(
            "filters.show.games".text,
            count, text
        )
        // With zero matching games, the button is dimmed to half alpha and made non-clickable; any
        // other count makes it fully opaque and clickable.
        val alpha = if (count == 0) 0.5f else 1f
        binding.buttonConfirm.apply {
            isClickable = count != 0
            binding.buttonConfirm.text = buttonText
            binding.buttonConfirm.alpha = alpha
        }
    }

    /**
     * Restores the snapshot taken in onViewCreated, which discards the edits made on this screen,
     * before the default back handling runs.
     */
    override fun onBackPressed(): Boolean {
        filters.restoreSavedFilters()
        return super.onBackPressed()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated with attachToRoot set to false because the fragment returns the root itself;
        // the recycler setup is chained onto it.
        this.binding = BetSheetBinding.inflate(inflater, container, false).setupActiveFiltersRecycler()
        return binding?.root
    }

    /**
     * A single stored instance, so onPause can remove the same observer that onResume added.
     */
    private val filtersObserver = Observer<GamesManipulationUi> { onGamesUpdated(it) }

    override fun onPause() {
        super.onPause()
        // Observing only between onResume and onPause limits updates to the time the screen is in
        // the foreground.
        filters.getLiveGames().removeObserver(filtersObserver)
    }

    override fun onResume() {
        super.onResume()
        // Observes with the view lifecycle owner and then calls reload on the manager; LiveData
        // also delivers its current value, if one is set, to the new observer.
        filters.getLiveGames().observe(viewLifecycleOwner, filtersObserver)
        filters.reload()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // The snapshot is taken each time the view is created, before the views are bound, so back
        // always returns to the state the filters had when this view opened.
        filters.saveFilterState()
        binding?.let(::bindViews)
    }
}
