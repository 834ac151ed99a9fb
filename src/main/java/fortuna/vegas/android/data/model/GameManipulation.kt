/*
 * Holds the game-list filter state (active filters, sort order and a bet-amount range stored as
 * indices into market bet steps) and turns it into labels for the UI. update merges another
 * instance's filters into this one type by type, then takes its sort order if it has one. The
 * filter list is mutated in place and read through copies, and getUIDesign picks a display mode
 * from the mix of filter types. The companion loads the bet steps from the Koin-provided
 * MarketConfig, so that must be registered before the first instance with a default max thumb is
 * built.
 */
package fortuna.vegas.android.data.model

import market.MarketConfig
import app.loginstate.UiDesign
import app.loginstate.decodeText
import app.loginstate.formatFloatOptionalDecimals
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import app.config3.FilterType
import app.config3.SortOrder
import fortuna.vegas.android.data.model.FilterData as Filter
import gamefilter.CurrencyFormats

// The bet thumb positions are indices into betSteps
data class GameManipulation(
    var sortOption: SortOrder? = null,
    var filters: MutableList<Filter> = mutableListOf(),
    var minBetThumbPosition: Float = 0f,
    var maxBetThumbPosition: Float = betSteps.lastIndex.toFloat()
) {
    private fun updateFiltersOfType(
        type: FilterType,
        manipulation: GameManipulation,
        remove: Boolean,
        detachedFilter: Boolean = false
    ) {
        // With remove set, existing filters of this type are dropped only when the incoming
        // manipulation has some, so an empty incoming list leaves them in place.
        val list = manipulation.filters.of(type)
        if (list.isNotEmpty() && remove)
            filters.removeIf { it.type == type }
        if (!detachedFilter) {
            list.forEach {
                // getIdentifiers reads the list as it grows, so an identifier repeated in the
                // incoming list is added once.
                if (it.identifier !in getIdentifiers(type)) {
                    val value =
                        when (type) {
                            FilterType.GAMBLE -> decodeText("filters.gamble.label")
                            FilterType.JACKPOT -> decodeText("filters.jackpots.label")
                            // The stake label comes from this instance's thumbs, not the incoming
                            // ones: thumbs 0.0 and 2.0 format betSteps[0] and betSteps[2].
                            FilterType.BET_AMOUNT -> String.format(
                                decodeText("filters.active.filters.stake"),
                                formatFloatOptionalDecimals(getBetStepValue(minBetThumbPosition)),
                                formatFloatOptionalDecimals(getBetStepValue(maxBetThumbPosition)),
                                CurrencyFormats.CurrencyFormatter.currencySymbol()
                            )

                            else -> it.uiValue
                        }
                    filters.add(Filter(type, it.identifier, value))
                }
            }
        }
    }

    /**
     * Types are merged in this fixed order, and the same instance is returned after being changed.
     */
    fun update(new: GameManipulation, remove: Boolean): GameManipulation {
        updateFiltersOfType(FilterType.CATEGORY, new, remove)
        updateFiltersOfType(FilterType.COLLECTION, new, remove)
        updateFiltersOfType(FilterType.PROVIDER, new, remove)
        updateFiltersOfType(FilterType.JACKPOT, new, remove)
        updateFiltersOfType(FilterType.GAMBLE, new, remove)
        updateFiltersOfType(FilterType.BET_AMOUNT, new, remove)
        updateFiltersOfType(FilterType.SEARCH, new, remove)

        new.sortOption?.also {
            sortOption = it
        }

        return this
    }

    /**
     * Always clears existing bet-amount filters; when detach is true, one is re-added with a stake
     * label built from the current thumbs.
     */
    fun updateBetAmountFilter(detach: Boolean) {
        updateFiltersOfType(
            FilterType.BET_AMOUNT,
            single(Filter(FilterType.BET_AMOUNT)),
            true,
            !detach
        )
    }

    fun List<Filter>.of(type: FilterType) = filter { it.type == type }
    fun getIdentifiers(type: FilterType) =
        ArrayList(filters).of(type).map { it.identifier }

    fun isFilterActive(type: FilterType? = null, identifier: String? = null): Boolean {
        // A call with no criteria matches nothing, not everything.
        if (type == null && identifier == null) return false

        return filters.toMutableList().any {
            (type == null || type == it.type) && (identifier == null || identifier == it.identifier)
        }
    }

    fun getUIDesign(hideFilters: Boolean): UiDesign {
        // get an immutable copy of the current filters
        val filtersList = filters.toList()
        val categories = filtersList.of(FilterType.CATEGORY)
        val collections = filtersList.of(FilterType.COLLECTION)
        val search =
            filtersList.of(FilterType.SEARCH)
        val singleInfoPresent = categories.size == 1 || collections.size == 1
        val searchPresent = search.isNotEmpty()
        // Branch order matters, and hideFilters wins over all of them. For example, one category
        // plus one search shows the category label, while one category plus one provider gives
        // NoUiDesign.
        return when {
            hideFilters -> {
                UiDesign.TextUiDesign("")
            }

            filtersList.isEmpty() -> UiDesign.EmptyUiDesign
            filtersList.size == 1 && searchPresent -> UiDesign.EmptyUiDesign
            // Only a lone category or collection gets a text label; a lone provider falls through
            // to NoUiDesign.
            filtersList.size == 1 && singleInfoPresent -> UiDesign.TextUiDesign(filtersList.first().uiValue)

            filtersList.size == 2 && singleInfoPresent && searchPresent -> UiDesign.TextUiDesign(
                filtersList.first { it.type != FilterType.SEARCH }.uiValue
            )

            else -> UiDesign.NoUiDesign
        }
    }

    fun getSortValue() =
        sortOption?.label ?: decodeText("sort.spinner.hint")

    companion object : KoinComponent {
        private val betSteps: List<Float> = get<MarketConfig>().betSteps()
        fun getBetSteps(): List<Float> = betSteps
        // The index is truncated, so 2.7 reads betSteps[2], and an index outside the list throws.
        fun getBetStepValue(index: Float) = betSteps[index.toInt()]
        fun single(filter: Filter): GameManipulation = GameManipulation(filters = mutableListOf(filter))
    }
}
