package app.diff

import androidx.recyclerview.widget.DiffUtil
import fortuna.vegas.android.data.model.retrofit.response.QuickNavigationItem

/**
 * The constructor takes the new list first and the old list second. Items are the same when their
 * ids match; their contents are the same when every field matches.
 */
class ItemDiffCallback(
    private val newItems: List<QuickNavigationItem>,
    private val oldItems: List<QuickNavigationItem>
) : DiffUtil.Callback() {
    override fun getOldListSize(): Int = oldItems.size

    override fun getNewListSize(): Int = newItems.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldItems[oldItemPosition].id == newItems[newItemPosition].id

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldItems[oldItemPosition] == newItems[newItemPosition]
}
