/*
 * Shows each collection as a chip in a RecyclerView, styling it by its active flag and notifying a
 * ResultCallback when tapped. setItems replaces the whole list, while setActivePosition moves the
 * active flag between two rows and refreshes just those. A tap first updates the active chip
 * locally and then reports the item to the listener.
 */
package app.callback

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.navigation.ColorRes
import app.ui.binding.CardRowBinding
import fortuna.vegas.android.data.model.CollectionItem
import fortuna.vegas.android.utils.loadImage
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import res.Dimens

class CollectionChipAdapter(private val listener: ResultCallback) :
    RecyclerView.Adapter<CollectionChipAdapter.CollectionChipViewHolder>() {

    /**
     * Holds the list passed to setItems itself, so active flags changed here are changed on the
     * caller's CollectionItem objects.
     */
    private var items: List<CollectionItem> = listOf()

    fun setItems(items: List<CollectionItem>) {
        this.items = items
        // Every row is rebound because the new list is not compared with the old one.
        notifyDataSetChanged()
    }

    fun setActivePosition(position: Int) {
        val activeIndex = items.indexOfFirst { it.active }
        // Tapping the chip that is already active changes nothing.
        if (activeIndex == position) return
        // The old chip is cleared before the new one is set, and only these two rows are rebound.
        items[activeIndex].active = false
        notifyItemChanged(activeIndex)
        items[position].active = true
        notifyItemChanged(position)
    }

    class CollectionChipViewHolder(val binding: CardRowBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CollectionChipViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return app.callback.CollectionChipAdapter.CollectionChipViewHolder(
            binding = CardRowBinding.inflate(
                inflater,
                parent,
                false
            )
        )
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: CollectionChipViewHolder, position: Int) {
        val item = items[position]
        holder.binding.titleView.apply {
            text = item.name
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
            setTypeface(null, item.collectionChipTypeface)
            setTextColor(ContextCompat.getColor(context, item.collectionChipTextColor))
        }
        holder.binding.cardView.apply {
            // The active chip lies flat while the other chips are raised.
            cardElevation = if (item.active) 0F else 5F
            setCardBackgroundColor(
                item.collectionChipBackgroundColor ?: ContextCompat.getColor(
                    context,
                    ColorRes.chipBackground
                )
            )
        }

        holder.binding.imageView.apply {
            // Only the active chip shows its image; inactive chips collapse it so it takes no
            // space.
            visibility = if (item.active) View.VISIBLE else View.GONE
        }

        item.collectionIcon?.let { collectionIcon ->
            if (item.active) {
                holder.binding.imageView.loadImage(
                    collectionIcon,
                    options = RequestOptions().transform(
                        RoundedCorners(holder.binding.imageView.resources.getDimension(Dimens.cornerRadius).toInt())
                    )
                )
            }
        }

        holder.binding.root.setOnClickListener {
            // Uses the position captured when this row was bound; the active flag moves before the
            // listener receives the item.
            setActivePosition(position = position)
            listener.onResult(item)
        }
    }

}
