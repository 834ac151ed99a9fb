/*
 * Displays carousel images in a RecyclerView. Each bind first sizes the row with
 * applyLayoutParams, then loads the image and click handler through ItemHolder.bind. setItemWidth
 * should come before holders are created, since each holder keeps the width it was built with.
 * setItems diffs the old list against the new one and dispatches granular change notifications.
 */
package carousel

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import bindings.ImageRowBinding
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.bitmap.FitCenter
import com.bumptech.glide.request.RequestOptions
import diff.CarouselDiffCallback
import fortuna.vegas.android.data.model.CarouselItem
import fortuna.vegas.android.utils.loadImage
import app.config3.AnimationDuration
import resources.StringIds
import app.loginstate.dpToPxRounded
import app.loginstate.getScreenWidth

class CarouselAdapter : RecyclerView.Adapter<CarouselAdapter.ItemHolder>() {

    /**
     * Stays -1 until setItemWidth is called. Row sizing and corner rounding both compare the width
     * with the screen width.
     */
    private var itemWidth = -1
    private var items: List<CarouselItem> = emptyList()
    private var listener: CarouselListener? = null

    override fun onBindViewHolder(holder: ItemHolder, position: Int) {
        holder.applyLayoutParams(position, items.lastIndex)
        holder.bind(items[position % items.size], itemWidth, listener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemHolder {
        val binding = ImageRowBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false,
        )
        // The holder keeps the width current at creation, so later setItemWidth calls do not
        // resize holders that already exist.
        return ItemHolder(binding, itemWidth)
    }

    fun setItemWidth(width: Int) {
        itemWidth = width
    }

    fun setListener(listener: CarouselListener?) {
        this.listener = listener
    }

    override fun getItemCount(): Int {
        return items.size
    }

    fun setItems(carouselItems: List<CarouselItem>) {
        // The diff needs the old list, and the new list must be stored before dispatching, because
        // the notifications make the RecyclerView read getItemCount and rebind.
        val diffCallback = CarouselDiffCallback(this.items, carouselItems)
        val diffResult = DiffUtil.calculateDiff(diffCallback)
        this.items = carouselItems
        diffResult.dispatchUpdatesTo(this)
    }

    class ItemHolder(
        private val binding: ImageRowBinding,
        private val width: Int,
    ) : RecyclerView.ViewHolder(binding.root) {
        private val root: LinearLayout = binding.root

        /**
         * Items narrower than the screen get an 8 dp RoundedCorners transformation, while
         * full-width items stay square.
         */
        fun bind(item: CarouselItem, width: Int, listener: CarouselListener?) {
            var options = RequestOptions().transform(FitCenter())

            if (width != getScreenWidth()) {
                options = options.transform(
                    RoundedCorners(
                        dpToPxRounded(8),
                    ),
                )
            }

            binding.icon.loadImage(
                item.pictureId,
                transitionDuration = AnimationDuration.WITHOUT,
                decodeNeeded = false,
                options = options,
            )

            // The listener is set on every bind so a recycled row reports the item it now shows.
            // With a null listener, taps do nothing.
            binding.icon.setOnClickListener { view ->
                handleClick(listener, item, view)
            }
        }

        private fun handleClick(listener: CarouselListener?, item: CarouselItem, view: View) {
            listener?.onItemClick(item)
        }

        /**
         * Example with width 1000 px, a 10 px margin and three items: position 0 is 990 wide with
         * margins 0 left and 10 right, position 1 is 980 with 10 on each side, and the last is 990
         * with 10 left and 0 right, so every slot spans 1000 px. A lone item hits the 0 branch
         * first and gets width minus one margin, with no side margins.
         */
        fun applyLayoutParams(position: Int, lastIndex: Int) {
            val margin: Int

            if (width == getScreenWidth()) {
                margin = dpToPxRounded(0)
            } else {
                margin = dpToPxRounded(5)
            }

            // Height follows the aspect ratio stored in the string resource
            val height = (
                width.toFloat() /
                    root.context.resources.getString(StringIds.CAROUSEL_ASPECT_RATIO).toFloat()
                ).toInt()

            val multiplier = when (position) {
                0 -> 1
                lastIndex -> 1
                else -> 2
            }

            val gravity = when (position) {
                0 -> 0
                else -> margin
            }

            val sideMargin = when (position) {
                lastIndex -> 0
                else -> margin
            }

            val layoutParams = LinearLayout.LayoutParams(
                width - (multiplier * margin),
                height,
            )

            layoutParams.setMargins(
                /* left = */ gravity,
                /* top = */ 0,
                /* right = */ sideMargin,
                /* bottom = */0,
            )

            root.layoutParams = layoutParams
        }
    }
}
