/*
 * Shows a bottom sheet with three swipeable pages for categories, collections and providers. Each
 * page is a BrowseFragment that reports clicks back to this dialog as its CategoryListener.
 * selectTab keeps the tab rows and the pager in step: tab taps move the pager, while page swipes
 * only move the divider that marks the current tab. A click on a group either navigates to its
 * game list or, for a category, replaces the active game filter, then logs the interaction and
 * dismisses the sheet.
 */
package fortuna.vegas.android.presentation.filter.bottomsheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager2.widget.ViewPager2
import app.loginstate.decodeText
import app.loginstate.dpToPxRounded
import app.loginstate.gameGroupName
import browse.BrowseFragment
import browse.BrowseType
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import fortuna.vegas.android.data.model.FilterData
import fortuna.vegas.android.data.model.GameManipulation
import fortuna.vegas.android.presentation.main.MainNavigationEvent
import fortuna.vegas.android.presentation.main.Navigator
import org.koin.core.component.KoinComponent
import app.ui.binding.ViewPagerLayoutBinding
import app.navigation.ThemeIds
import app.navigation.ViewIds
import app.config3.FilterType2
import app.analytics.AnalyticsTracker
import gamefilter.GameFilterManager
import ui.categories.CategoryListener
import ui.categories.CategoriesPagerAdapter

class BottomCategoriesSelectDialog : BottomSheetDialogFragment(), KoinComponent, CategoryListener {
    private var binding: ViewPagerLayoutBinding? = null
    /**
     * Index of the page last chosen by a tab tap; swipes leave it unchanged, because selectTab
     * updates it only when changePage is true.
     */
    private var selectedPage: Int = 0
    /**
     * The order of these three pages in adapters must match tab positions 0, 1 and 2, which the
     * click handlers, the pager and the scroll-to-top lookup all index by.
     */
    private val categoryAdapter = BrowseFragment().apply { configure(BrowseType.Category, this@BottomCategoriesSelectDialog) }
    private val collectionAdapter = BrowseFragment().apply { configure(BrowseType.Collection, this@BottomCategoriesSelectDialog) }
    private val providerAdapter = BrowseFragment().apply { configure(BrowseType.Provider, this@BottomCategoriesSelectDialog) }
    private val adapters = listOf(categoryAdapter, collectionAdapter, providerAdapter)

    private val filterStore: GameFilterManager = GameFilterManager.instance

    companion object {
        /**
         * Dismisses first, then logs the close event.
         */
        private fun onCloseClick(dialog: BottomCategoriesSelectDialog, view: View) {
            dialog.dismiss()
            AnalyticsTracker.logEvent("game_groups_cross_click")
        }

        /**
         * Each tab handler passes its fixed page index with changePage true, so the pager moves as
         * well as the divider.
         */
        private fun onCategoryTabClick(dialog: BottomCategoriesSelectDialog, b: ViewPagerLayoutBinding, view: View): Unit = dialog.selectTab(b, 0, true)

        private fun onCollectionTabClick(dialog: BottomCategoriesSelectDialog, b: ViewPagerLayoutBinding, view: View): Unit = dialog.selectTab(b, 1, true)

        private fun onProviderTabClick(dialog: BottomCategoriesSelectDialog, b: ViewPagerLayoutBinding, view: View): Unit = dialog.selectTab(b, 2, true)

        /**
         * Opens the dialog through the Navigator with no arguments bundle.
         */
        fun openAll() {
            Navigator.navigate(MainNavigationEvent.Navigate(ViewIds.categoriesSelectDialog, null))
        }
    }

    private fun selectTab(b: ViewPagerLayoutBinding, position: Int, changePage: Boolean) {
        // For positions 0 to 2, exactly one divider is visible: the header for 0, the footer for 1
        // and the side row for 2. INVISIBLE keeps the space of the hidden ones in the layout.
        b.headerRow.divider.visibility = if (position == 0) android.view.View.VISIBLE else android.view.View.INVISIBLE
        b.footerRow.divider.visibility = if (position == 1) android.view.View.VISIBLE else android.view.View.INVISIBLE
        b.sideRow.divider.visibility = if (position == 2) android.view.View.VISIBLE else android.view.View.INVISIBLE
        if (changePage) {
            // When the page actually changes, this also fires onPageSelected, which calls back
            // here with changePage false to redo only the dividers.
            b.pager.setCurrentItem(position, true)
            // Tapping the already selected tab scrolls its page back to the top
            if (selectedPage == position) {
                adapters[position].binding?.scrollView?.smoothScrollTo(0, 0)
            }
            selectedPage = position
        }
    }

    private fun bindTabClicks(b: ViewPagerLayoutBinding) {
        b.headerRow.root.setOnClickListener { onCategoryTabClick(this, b, it) }
        b.footerRow.root.setOnClickListener { onCollectionTabClick(this,b, it) }
        b.sideRow.root.setOnClickListener { onProviderTabClick(this,b, it) }
    }

    /**
     * Every branch, unhandled types included, ends in the analytics call and dismissal. Example: a
     * PROVIDER click with id p opens that provider's games, then logs "PROVIDER" with p's game
     * group name.
     */
    override fun onCategoryClick(type: FilterType2, id: String) {
        when (type) {
            FilterType2.PROVIDER -> Navigator.navigate(MainNavigationEvent.ProviderGames(id))
            // A category is not navigated to; its single filter replaces the existing game
            // manipulation on the shared filter manager.
            FilterType2.CATEGORY -> { filterStore.applyGameManipulation(GameManipulation.single( FilterData.createGameCategoryFilter(id)), replaceExisting = true)}
            FilterType2.COLLECTION -> Navigator.navigate(MainNavigationEvent.CollectionGames(id))
            else -> {
            }
        }
        AnalyticsTracker.trackGameGroupInteraction(type.name, id.gameGroupName())
        dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, ThemeIds.bottomSheetTheme)
    }

    override fun onCreateView(inflater: LayoutInflater, group: ViewGroup?, bundle: Bundle?): View? {
        binding = ViewPagerLayoutBinding.inflate(inflater, group, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.let { b ->
            b.root.layoutParams.height = dpToPxRounded(420)
            b.caption.text = decodeText("select.category")
            b.banner.setOnClickListener { onCloseClick(this, it) }
            // Pages are hosted by the activity's fragment manager but tied to this dialog's
            // lifecycle.
            val pagerAdapter = CategoriesPagerAdapter(adapters, requireActivity().supportFragmentManager, lifecycle)
            b.pager.adapter = pagerAdapter
            // Keeps the dividers in step with swipes; changePage false avoids moving the pager a
            // second time.
            b.pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    selectTab(b, position, false)
                    super.onPageSelected(position)
                }
            })
            b.headerRow.titleText.text = decodeText("category.plural")
            b.footerRow.titleText.text = decodeText("collection.plural")
            b.sideRow.titleText.text = decodeText("provider.plural")
            bindTabClicks(b)
        }
    }
}
