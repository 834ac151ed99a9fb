/*
 * Shows a bottom sheet listing the categories, collections or providers of one filter type,
 * searchable by text, and turns the user's selected rows into active game filters. The type
 * travels in the "type" argument set by show and read in onViewCreated. onViewCreated loads the
 * matching list from its repository and marks each item selected when the filter manager already
 * holds a filter with its id. bindCategories then fills the adapter and wires search, close and
 * apply. applyFilter merges the adapter's selected ids with the filters the list does not show,
 * then dismisses the sheet.
 */
package fortuna.vegas.android.presentation.filter.bottomsheet

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import app.loginstate.decodeText
import app.loginstate.dpToPxRounded
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import fortuna.vegas.android.data.model.FilterData
import fortuna.vegas.android.data.model.GameCategoryItem
import fortuna.vegas.android.data.model.GameManipulation
import fortuna.vegas.android.presentation.main.MainNavigationEvent
import fortuna.vegas.android.presentation.main.Navigator
import fortuna.vegas.android.utils.addEdgeSpacingDecoration
import fortuna.vegas.android.utils.addTextChangedCallback
import fortuna.vegas.android.utils.showKeyboardDelayed
import org.koin.core.component.KoinComponent
import app.ui.binding.SearchBinding
import app.navigation.ThemeIds
import app.navigation.ViewIds
import app.config3.FilterType
import app.config3.FilterType2
import app.catalog.CategoryRepository
import app.catalog.CollectionRepository
import app.catalog.GameRepository
import gamefilter.GameFilterManager
import ui.categories.CategoryListener
import ui.categories.CategoryFilterAdapter

/**
 * Serves as the adapter's CategoryListener, so the adapter reports selection changes back through
 * onSelectionCountChanged.
 */
class BottomCategoriesFilterDialog : BottomSheetDialogFragment(), KoinComponent, CategoryListener {
    private var binding: SearchBinding? = null
    private val adapter = CategoryFilterAdapter(this)
    /**
     * Defaults to CATEGORY; onViewCreated overwrites it from the "type" argument, and applyFilter
     * reads it to pick which FilterType to edit.
     */
    private var filterType: FilterType2 = FilterType2.CATEGORY

    private val filterManager : GameFilterManager = GameFilterManager.instance

    companion object {
        /**
         * Stores the type under "type", the same key onViewCreated reads, and opens the dialog
         * through the app Navigator rather than a FragmentManager.
         */
        fun show(type: FilterType2, ) {
            val bundle = Bundle().also {
                it.putParcelable("type",type)
            }
            Navigator.navigate(MainNavigationEvent.Navigate(ViewIds.categoriesFilterDialog, bundle))
        }

        /**
         * Set as the show listener in onCreateDialog, so the sheet opens fully expanded rather
         * than in its collapsed state.
         */
        private fun expandSheet(sheet: BottomSheetDialog, di: DialogInterface): Unit {
            sheet.behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }

        /**
         * Example: active CATEGORY filters A and Z, the adapter listing A and B, only B selected.
         * otherFilters is [Z] and newFilters is [B], so the result is [Z, B] and the deselected A
         * is dropped. An empty result removes the whole filter type instead of applying an empty
         * manipulation.
         */
        private fun applyFilter(dialog: BottomCategoriesFilterDialog, view: View) {
            // PROVIDER and COLLECTION map one to one; every other FilterType2 value falls back to
            // CATEGORY.
            val filterType = when(dialog.filterType) {
                FilterType2.PROVIDER -> FilterType.PROVIDER
                FilterType2.COLLECTION -> FilterType.COLLECTION
                else -> { FilterType.CATEGORY }
            }
            // Active filters of this type that the adapter does not list are kept as they are
            val otherFilters = dialog.filterManager.getActiveFilters().filter {
                it.type == filterType && !dialog.adapter.items.map { x-> x.id }.contains(it.identifier)
            }
            val newFilters = dialog.adapter.getSelectedIds()
                .map { FilterData.createGameCategoryFilter(it) }
            val finalFilters = (otherFilters + newFilters).distinct()
            if (finalFilters.isEmpty()) dialog.filterManager.removeFilter(filterType)
            else dialog.filterManager.applyGameManipulation(GameManipulation(filters = finalFilters.toMutableList()), true)
            dialog.dismiss()
        }

        /**
         * Attached to the root view: a touch anywhere on the sheet takes focus off the search
         * field, and performClick's result becomes whether the touch is consumed.
         */
        private fun onSearchTouch(n: SearchBinding, view: View, event: MotionEvent): Boolean {
            n.searchInput.clearFocus()
            return view.performClick()
        }

        private fun onCloseClick(dialog: BottomCategoriesFilterDialog, view: View) { dialog.dismiss() }
    }

    /**
     * Mutates and returns the same item so it can be used inside map; the check passes only the
     * item's id to the filter manager.
     */
    private fun markSelected(item: GameCategoryItem): GameCategoryItem {
        item.selected = filterManager.hasActiveFilter(identifier = item.id)
        return item
    }

    /**
     * Called from the repository callbacks in onViewCreated. An empty list leaves the adapter
     * untouched and shows emptyText in the label, if the layout has one. Otherwise the rows are
     * sorted by name before submission. Header texts and listeners are set in both cases.
     */
    private fun bindCategories(title: String, emptyText: String, categories: List<GameCategoryItem>) {
        if (categories.isEmpty()) {
            val n = binding
            if (n != null) {
                n.labelText?.let { label ->
                    label.visibility = android.view.View.VISIBLE
                    label.text = emptyText
                }
            }
        } else {
            adapter.submitList(
                categories.sortedBy { it.name }
            )
        }
        val n = binding
        n?.let {
            it.counterText.text = title
            it.subtitleText.text = decodeText("filters.apply")
            it.searchInput.hint = decodeText("search.hint")
            val search = it.searchInput
            // Each text change re-filters the adapter's rows by the typed query.
            search.addTextChangedCallback { query ->
                adapter.filter(query)
            }
            // Opens the soft keyboard for the search field with no added delay.
            search.showKeyboardDelayed(0L)
            it.root.setOnTouchListener { v, event ->
                onSearchTouch(it, v, event)
            }
            it.imageView.setOnClickListener { view -> onCloseClick(this, view) }
            it.button.setOnClickListener { view -> applyFilter(this, view) }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        dialog.setOnShowListener { di -> expandSheet(dialog, di) }
        return dialog
    }

    /**
     * The adapter calls this when the selection changes; titleText shows the selected count, while
     * counterText carries the list title.
     */
    override fun onSelectionCountChanged(count: Int) {
        binding?.titleText?.text = count.toString()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, ThemeIds.bottomSheetTheme)
        dialog?.let { (it as BottomSheetDialog).behavior.state = BottomSheetBehavior.STATE_EXPANDED }
    }

    override fun onCreateView(inflater: LayoutInflater, group: ViewGroup?, bundle: Bundle?): View? {
        binding = SearchBinding.inflate(inflater, group, false).apply {
            // ADJUST_RESIZE shrinks the window for the keyboard, so the list and apply button are
            // resized rather than covered.
            dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        }
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Falls back to the field's current value, CATEGORY, when no argument is given, and writes
        // the result back to the field for applyFilter.
        val filterType = (arguments?.getParcelable<FilterType2>("type") ?: this.filterType).apply {
            this@BottomCategoriesFilterDialog.filterType = this
        }
        // Each branch hands its repository a callback that binds the list with its own title and
        // empty-state keys; any other FilterType2 value loads nothing.
        when(filterType) {
            FilterType2.CATEGORY -> { CategoryRepository.loadCategories { categories ->
                bindCategories(decodeText("category.plural"), decodeText("filter.dialog.no.categories"), categories.map{ markSelected(it) })
            } }
            FilterType2.COLLECTION -> { CollectionRepository.refresh { categories ->
                bindCategories(decodeText("collection.plural"), decodeText("filter.dialog.no.collections"), categories.map{ markSelected(it) })
            } }
            FilterType2.PROVIDER -> { GameRepository.launchWithProviders {categories ->
                bindCategories(decodeText("provider.plural"), decodeText("filter.dialog.no.providers"), categories.map{ markSelected(it) })
            } }
            else -> {
            }
        }
        // The sheet height is fixed at 420dp, and the adapter is attached after the loads are
        // started, with 24dp spacing decoration on the list.
        binding?.let { n ->
            n.root.layoutParams.height = dpToPxRounded(420)
            n.recyclerView.adapter = adapter
            n.recyclerView.addEdgeSpacingDecoration(dpToPxRounded(24))
        }
    }
}
