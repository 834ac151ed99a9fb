/*
 * Shows a list of strings in a RecyclerView, one CaptionBinding row per entry. updateItems swaps
 * the backing list and refreshes every row, and binding reads the string at the given position.
 */
package app.games

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.CaptionBinding

class StringListAdapter(private var items: List<String>) : RecyclerView.Adapter<StringListAdapter.StringViewHolder>() {

    fun updateItems(items: List<String>) {
        this.items = items
        // Redraws all rows, because no per-item diff between the old and new lists is computed.
        notifyDataSetChanged()
    }

    fun bindItem(holder: StringViewHolder, position: Int) {
        val item = items[position]
        holder.binding.textCaption.text = item
    }

    class StringViewHolder(val binding: CaptionBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StringViewHolder {
        /**
         * attachToParent is false because RecyclerView adds the row view itself.
         */
        val binding = CaptionBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return StringViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: StringViewHolder, position: Int) {
        bindItem(holder, position)
    }
}
