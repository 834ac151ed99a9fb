/*
 * Shows game categories in a RecyclerView with a text filter and tap-to-select. The full list
 * lives in items and the shown rows in displayed; submitList replaces both and diffs the change,
 * filter narrows displayed, and a row click flips that item's selected flag, tells the listener
 * and redraws the row.
 */
package ui.categories

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ImageRowBinding3
import app.navigation.DefaultValues
import diff.CategoryDiffCallback
import fortuna.vegas.android.data.model.GameCategoryItem
import fortuna.vegas.android.utils.loadImage
import org.koin.core.component.KoinComponent
import java.util.Locale

class CategoryFilterAdapter(private val listener: CategoryListener?) :
    RecyclerView.Adapter<CategoryFilterAdapter.CategoryViewHolder>(), KoinComponent {
    val items = ArrayList<GameCategoryItem>()
    /**
     * After submitList this is the same list object as items; after filter it is a new filtered
     * list.
     */
    private var displayed: List<GameCategoryItem> = emptyList()

    private var expanded = false
    private var selectable = true

    /**
     * Counts over all items, so rows hidden by the filter still count as selected.
     */
    private val selectedCount get() = items.count { it.selected }

    fun submitList(list: List<GameCategoryItem>, expanded: Boolean = false, selectable: Boolean = true) {
        this.expanded = expanded
        this.selectable = selectable
        // The diff must be taken before items is cleared, since items still holds the old rows
        // here.
        val result = DiffUtil.calculateDiff(CategoryDiffCallback(items, list))
        items.clear()
        items.addAll(list)
        displayed = items
        listener?.onSelectionCountChanged(selectedCount)
        result.dispatchUpdatesTo(this)
    }

    fun filter(value: String) {
        val filteredList = ArrayList<GameCategoryItem>()

        items.forEach {
            // Matching is a case-insensitive substring search; an empty value matches every item,
            // because any string contains the empty string.
            if (!it.name.lowercase(Locale.ROOT).contains(value.lowercase(Locale.ROOT))
            ) return@forEach
            filteredList.add(it)
        }
        val previous = ArrayList(displayed)
        displayed = filteredList
        if (value.isNotEmpty()) {
            val result = DiffUtil.calculateDiff(CategoryDiffCallback(previous, filteredList))
            result.dispatchUpdatesTo(this)
        } else {
            // An empty filter shows every item again, so all rows are refreshed instead of diffed.
            notifyDataSetChanged()
        }
    }

    fun getSelectedIds(): List<String> {
        // Only rows that pass the current filter are returned, so items that are selected but
        // hidden are left out.
        val selected = displayed.filter { it.selected }
        return selected.map { it.id }
    }

    override fun getItemCount() = displayed.size

    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
        holder.bind(displayed[position], position, expanded, selectable)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
        val binding =
            ImageRowBinding3.inflate(LayoutInflater.from(parent.context), parent, false)
        return CategoryViewHolder(binding)
    }

    inner class CategoryViewHolder(private val binding: ImageRowBinding3) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: GameCategoryItem, position: Int, expanded: Boolean, selectable: Boolean) {
            binding.subtitleView.text = item.name
            binding.leftImage.loadImage(item.icon, DefaultValues.CATEGORY_ICON, true)
            binding.titleView.text = item.count.toString()
            // Uses the selectable flag from the last bind; when it is false, a click only reports
            // the category and redraws the row.
            binding.root.setOnClickListener {
                if (selectable) {
                    item.selected = !item.selected
                    listener?.onSelectionCountChanged(selectedCount)
                }
                listener?.onCategoryClick(item.type, item.id)
                // Uses the holder's current adapter position.
                val current = adapterPosition
                if (current != RecyclerView.NO_POSITION) notifyItemChanged(current)
            }
            // A selected row hides its count and shows the center image in its place.
            binding.titleView.visibility = if (item.selected) View.INVISIBLE else View.VISIBLE
            binding.centerImage.visibility = if (item.selected) View.VISIBLE else View.INVISIBLE
            binding.rightImage.visibility = if (expanded) View.VISIBLE else View.GONE
        }
    }
}
