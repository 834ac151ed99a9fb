package diff

import androidx.recyclerview.widget.DiffUtil
import fortuna.vegas.android.data.model.CarouselItem

/**
 * Items are the same when their ids match; their contents are the same when every field matches.
 */
class CarouselDiffCallback(
    private val oldItems: List<CarouselItem>,
    private val newItems: List<CarouselItem>
) : DiffUtil.Callback() {
    override fun getOldListSize(): Int = oldItems.size

    override fun getNewListSize(): Int = newItems.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldItems[oldItemPosition].id == newItems[newItemPosition].id

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldItems[oldItemPosition] == newItems[newItemPosition]
}
