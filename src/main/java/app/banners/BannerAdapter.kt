/*
 * Binds QuickNavigationItem entries to card views in a RecyclerView, with card size, margins, icon
 * size and text size all read from the item. setItems diffs the incoming list against the held
 * one, swaps the contents, dispatches the changes and then asks the listener to scroll to the
 * start. onBindViewHolder runs the four holder binders on each card and passes the listener along
 * so that card clicks reach it.
 */
package app.banners

import android.util.Base64
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import app.config3.LabelSize
import app.diff.ItemDiffCallback
import app.navigation.DefaultValues
import app.ui.binding.ProfileCardBinding
import fortuna.vegas.android.data.model.retrofit.response.QuickNavigationItem
import fortuna.vegas.android.utils.setThrottledClickListener

class BannerAdapter : RecyclerView.Adapter<BannerAdapter.BannerViewHolder>() {
    companion object

    private val items: MutableList<QuickNavigationItem> = ArrayList()
    /**
     * When this is null, card clicks and scroll-to-start requests are dropped.
     */
    var listener: BannerListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BannerViewHolder {
        return BannerViewHolder(ProfileCardBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun onBindViewHolder(holder: BannerViewHolder, position: Int) {
        val item = items[position]
        with(holder) {
            bindCard(position, items.lastIndex, item, listener)
            bindLabel(item)
            bindIcon(item)
            bindBadge(item)
        }
    }

    override fun getItemCount() = items.size

    fun setItems(updates: List<QuickNavigationItem>) {
        // calculateDiff reads both lists right away, so items must still hold the old contents
        // here. The list is cleared only afterwards in also, and the dispatch comes last, so any
        // rebinds see the new data.
        DiffUtil.calculateDiff(ItemDiffCallback(updates, items)).also {
            items.clear()
            items.addAll(updates)
        }.dispatchUpdatesTo(this)
        if (updates.isNotEmpty()) listener?.scrollToStart()
    }

    inner class BannerViewHolder(private val binding: ProfileCardBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bindCard(position: Int, lastIndex: Int, item: QuickNavigationItem, listener: BannerListener?) {
            // With three cards the left and right margins are (0, m), (m, m) and (m, 0), where m
            // is item.getMargin(). A single card gets 0 on both sides.
            with(binding.root) {
                // No outer margin on the first and last card
                (layoutParams as RecyclerView.LayoutParams)
                        .setMargins(if (position == 0) 0 else item.getMargin(), 0, if (position == lastIndex) 0 else item.getMargin(), 0)
            }
            with(binding.contentLayout) {
                layoutParams.width = item.getWidth()
                layoutParams.height = item.getHeight()
            }
            with(binding.cardView) {
                // The click listener is replaced on every bind, so a recycled holder reports its
                // current item.
                setThrottledClickListener {
                    listener?.onItemClick(item)
                }
            }
        }

        fun bindIcon(item: QuickNavigationItem) {
            with(binding.avatarImage) {
                // The icon arrives as a Base64 string and is decoded to bytes before Glide gets
                // it; malformed input makes Base64.decode throw IllegalArgumentException.
                Glide.with(context)
                        .load(Base64.decode(item.icon, Base64.DEFAULT))
                        .placeholder(DefaultValues.ICON_PLACEHOLDER)
                        .override(item.getImageDimension(), item.getImageDimension())
                        .into(this)
            }
        }

        fun bindLabel(item: QuickNavigationItem) {
            // Both visibilities are set in each branch because a recycled holder keeps whatever
            // the previous item left.
            if (item.getItemSize() == LabelSize.LONG) {
                binding.titleText.visibility = View.GONE
                with(binding.subtitleText) {
                    visibility = View.VISIBLE
                    text = item.label
                    setTextSize(TypedValue.COMPLEX_UNIT_SP, item.getTextSize())
                }
            } else {
                binding.subtitleText.visibility = View.GONE
                with(binding.titleText) {
                    visibility = View.VISIBLE
                    text = item.label
                    layoutParams.width = item.getWidth()
                    setTextSize(TypedValue.COMPLEX_UNIT_SP, item.getTextSize())
                }
            }
        }

        /**
         * The badge image loads on every bind; only its visibility follows item.new.
         */
        fun bindBadge(item: QuickNavigationItem) = with(binding.badgeImage) {
            Glide.with(context)
                    .load(DefaultValues.NEW_BADGE)
                    .into(this)
            visibility = if (item.new) View.VISIBLE else View.GONE
        }
    }
}
