package diff

import androidx.recyclerview.widget.DiffUtil
import fortuna.vegas.android.data.model.FilterData

/**
 * Filters are the same item when type and identifier match; their contents are the same when the
 * shown value matches too.
 */
class FilterDiffCallback(
    private val newList: List<FilterData>,
    private val oldList: List<FilterData>
) : DiffUtil.Callback() {
    override fun getOldListSize(): Int = oldList.size

    override fun getNewListSize(): Int = newList.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val old = oldList[oldItemPosition]
        val new = newList[newItemPosition]
        return old.type == new.type && old.identifier == new.identifier
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldList[oldItemPosition] == newList[newItemPosition]
}
