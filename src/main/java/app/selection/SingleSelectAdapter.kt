/*
 * RecyclerView adapter that draws one image per Boolean in its list, tinted with the selected or
 * unselected indicator color. setItems replaces the whole list and redraws every row. select moves
 * the true flag and redraws only the old and new positions.
 */
package app.selection

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ImageOnlyBinding
import app.navigation.ColorRes

class SingleSelectAdapter : RecyclerView.Adapter<SingleSelectAdapter.ItemViewHolder>() {

    private val items = mutableListOf<Boolean>()

    fun setItems(items: List<Boolean>) {
        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    // Clears the current selection and marks the given position as selected
    fun select(position: Int) {
        // -1 leaves the current selection untouched. A position past the end still clears the old
        // selection but selects nothing.
        if (position == -1) return
        // indexOf finds only the first true entry, so if setItems supplied several, the later ones
        // stay set.
        val current = items.indexOf(true)
        if (current != -1) {
            items[current] = false
            notifyItemChanged(current)
        }
        if (items.lastIndex >= position) {
            items[position] = true
            notifyItemChanged(position)
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        return ItemViewHolder(ImageOnlyBinding.inflate(layoutInflater, parent, false))
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val imageView = holder.binding.imageView
        // The tint is recomputed on every bind, so notifyItemChanged on a position is enough to
        // update its color.
        imageView.setColorFilter(
            imageView.context.getColor(
                if (items[position]) ColorRes.selectedIndicator
                else ColorRes.unselectedIndicator
            )
        )
    }

    class ItemViewHolder(val binding: ImageOnlyBinding) : RecyclerView.ViewHolder(binding.root)
}
