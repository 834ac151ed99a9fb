package app.diff

import androidx.recyclerview.widget.DiffUtil
import fortuna.vegas.android.data.model.entity.GameEntity

/**
 * Games are the same item when their ids match; their contents are the same when every field
 * matches.
 */
class GamesDiffCallback(
    private val oldItems: List<GameEntity>,
    private val newItems: List<GameEntity>
) : DiffUtil.Callback() {
    override fun getOldListSize(): Int = oldItems.size

    override fun getNewListSize(): Int = newItems.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldItems[oldItemPosition].id == newItems[newItemPosition].id

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldItems[oldItemPosition] == newItems[newItemPosition]
}
