package app.diff

import androidx.recyclerview.widget.DiffUtil
import app.ui.JackpotProviderUI

/**
 * The constructor takes the new list first and the old list second. Rows are the same provider
 * when their provider ids match; their contents are the same when every field matches.
 */
class JackpotDiffCallback(
    private val newItems: List<JackpotProviderUI>,
    private val oldItems: List<JackpotProviderUI>
) : DiffUtil.Callback() {
    override fun getOldListSize(): Int = oldItems.size

    override fun getNewListSize(): Int = newItems.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldItems[oldItemPosition].providerId == newItems[newItemPosition].providerId

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldItems[oldItemPosition] == newItems[newItemPosition]
}
