/*
 * A RecyclerView adapter shows suggested-category rows, each a title above a nested game grid, but
 * reports only a leading slice of its list. setItems stores the full list and sets how many rows
 * are visible. loadMore widens that slice by up to two rows and signals an insertion. getItemCount
 * returns the slice size, so onBindViewHolder only ever indexes rows that have been revealed.
 * setItems is expected before loadMore, because loadMore on the initial empty list inserts nothing
 * and returns false.
 */
package recommendations

import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import binding.CategoryBinding
import fortuna.vegas.android.data.model.GamesAdapterInfo
import fortuna.vegas.android.data.model.SuggestedCategoryData
import kotlin.math.min
import app.loginstate.dpToPxRounded
import app.navigation.ColorRes
import app.navigation.StyleIds

class CategoryAdapter : RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder>() {

    private var items: List<SuggestedCategoryData> = emptyList()
    /**
     * Count of leading rows from items that the adapter exposes; getItemCount returns this rather
     * than items.size.
     */
    private var visibleCount = 0

    class CategoryViewHolder(private val binding: CategoryBinding) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * Size, icon and see-all visibility are set once when the holder is created, because bind
         * never touches them.
         */
        init {
            binding.container.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            binding.title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16F)
            binding.categoryIcon.visibility = View.GONE
            binding.seeAllGroup.visibility = View.GONE
        }

        fun bind(item: SuggestedCategoryData) {
            // Each row shows its games in a four-column grid, never with a load-more option.
            val adapterInfo = GamesAdapterInfo(
                spanCount = 4,
                loadMoreVisible = false,
                items = item.collectionGames,
            )
            binding.gameRecycler.submitData(adapterInfo)
            binding.title.apply {
                text = item.title
                maxLines = 2
                (layoutParams as ViewGroup.MarginLayoutParams).apply {
                    marginStart = dpToPxRounded(8)
                    marginEnd = dpToPxRounded(8)
                    bottomMargin = dpToPxRounded(4)
                }
                setTextColor(ContextCompat.getColor(this.context, ColorRes.categoryTitle))
            }
        }
    }

    fun setItems(data: List<SuggestedCategoryData>, limit: Int) {
        // For example, limit 3 with 5 items shows 3 rows, and limit 10 with 4 items shows all 4.
        visibleCount = min(limit, data.size)
        items = data
        // The whole list may change, so a full refresh is signalled rather than a ranged change.
        notifyDataSetChanged()
    }

    // Reveals up to two more rows; returns whether further rows remain hidden
    fun loadMore() : Boolean {
        // With 5 items and 3 visible, this adds 2 and returns false; with 4 visible it adds 1, and
        // with all 5 visible it adds 0.
        val additional = min(2, items.size - visibleCount)
        visibleCount += additional
        // The new rows start at the old count, right after the last row that was already visible.
        notifyItemRangeInserted(visibleCount - additional, additional)
        return visibleCount < items.size
    }

    override fun getItemCount(): Int = visibleCount

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
        val binding = CategoryBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        // Each new row's nested game list gets the analytic key read from a string resource.
        binding.gameRecycler.widgetAnalyticKey = parent.context.getString(StyleIds.widgetAnalyticKey)
        return CategoryViewHolder(binding)
    }
    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
        val item = items[position]
        holder.bind(item)
    }
}
