package diff

import androidx.recyclerview.widget.DiffUtil
import fortuna.vegas.android.data.model.GameCategoryItem

/**
 * Items are the same when their ids match; their contents are the same when every field matches.
 */
class CategoryDiffCallback(
    private val oldItems: List<GameCategoryItem>,
    private val newItems: List<GameCategoryItem>
) : DiffUtil.Callback() {
    override fun getOldListSize(): Int = oldItems.size

    override fun getNewListSize(): Int = newItems.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldItems[oldItemPosition].id == newItems[newItemPosition].id

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldItems[oldItemPosition] == newItems[newItemPosition]
}
