/*
 * Shows a titled list of categories, providers or collections, sorted by name, with the kind
 * chosen through configure. configure must run before the view is created, because onCreateView
 * attaches whatever adapter exists at that moment. onViewCreated then sets up the RecyclerView and
 * asks BrowseCache for the configured type. The result is sorted, submitted to the adapter and
 * shown under a title passed through decodeText.
 */
package browse

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.loginstate.decodeText
import app.loginstate.dpToPxRounded
import app.ui.binding.RecyclerPageBinding
import fortuna.vegas.android.data.model.GameCategoryItem
import fortuna.vegas.android.utils.setIsScrollable as setupLayoutManager
import fortuna.vegas.android.utils.addEdgeSpacingDecoration as addItemSpacing
import ui.categories.CategoryFilterAdapter
import ui.categories.CategoryListener as CategoryFilterListener

class BrowseFragment : Fragment() {
    private var listener: CategoryFilterListener? = null
    private var adapter: CategoryFilterAdapter? = null
    var binding: RecyclerPageBinding? = null
        private set
    private var title = ""
    private var type = BrowseType.Category

    /**
     * Uses compareValues, so a null name sorts before any non-null one and equal names compare as
     * 0.
     */
    class NameComparator : Comparator<GameCategoryItem> {
        override fun compare(category1: GameCategoryItem, category2: GameCategoryItem): Int {
            return compareValues(category1.name, category2.name)
        }
    }

    /**
     * The title is kept in a field so onCreateView can restore it when the view is recreated. The
     * safe calls cover the time before any view exists.
     */
    private fun setTitle(value: String) {
        title = value
        binding?.titleText?.text = value
    }

    private fun configureRecyclerView(recyclerView: RecyclerView) {
        val context = requireContext()
        recyclerView.setupLayoutManager(context)
        // The spacing is 24 dp converted to whole pixels for the current density.
        recyclerView.addItemSpacing(24.dpToPxRounded())
    }

    /**
     * The title is set only after the items arrive, so until then the previously stored title
     * stays visible.
     */
    private fun loadItems(titleValue: String, expanded: Boolean) {
        BrowseCache.load(type = this.type) { submitList(it, titleValue, expanded) }
    }

    private fun submitList(items: List<GameCategoryItem>, titleValue: String, expanded: Boolean) {
        // sortedWith returns a new list, so the list held by BrowseCache keeps its original order.
        // If configure was never called, adapter is null and nothing is submitted.
        adapter?.submitList(
            items.sortedWith(NameComparator()),
            expanded,
            false
        )
        setTitle(titleValue)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToParent is false because the fragment manager adds the returned view to the
        // container itself.
        val binding = RecyclerPageBinding.inflate(inflater, container, false)
        // This binds the adapter created by configure, or null if configure has not run yet.
        binding.recyclerView.adapter = adapter
        binding.titleText.text = title
        this.binding = binding
        // binding was assigned on the line above, so root is never null here.
        return this.binding?.root!!
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.recyclerView?.let(::configureRecyclerView)

        // Categories are submitted collapsed (false), while providers and collections are
        // submitted expanded (true).
        when (type) {
            BrowseType.Category -> {
                loadItems(decodeText("categories.all.categories"), false)
            }

            BrowseType.Provider -> {
                loadItems(decodeText("all.providers"), true)
            }

            BrowseType.Collection -> {
                loadItems(decodeText("collection.plural"), true)
            }

            else -> {}
        }
    }

    /**
     * Each call replaces the adapter with a new one. An already created view keeps the old
     * adapter, so this must run before onCreateView.
     */
    fun configure(type: BrowseType, listener: CategoryFilterListener) {
        this.type = type
        this.listener = listener
        adapter = CategoryFilterAdapter(listener)
    }
}
