/*
 * Shows a mixed list of roulette numbers and blackjack seats in one RecyclerView. getItemViewType
 * maps each GameItem subtype to 0 or 1, and onCreateViewHolder inflates the matching holder.
 * onBindViewHolder checks the item type again and casts the holder to match. Numbers get a
 * background colour derived from their text, while seats show a free or taken drawable.
 */
package roulette

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.navigation.DefaultValues
import app.ui.binding.LogoBinding
import app.ui.binding.SingleTextBinding2
import casino.game.GameItem
import app.loginstate.colorForNumber
import fortuna.vegas.android.utils.setBackgroundColorFromRes as setBackgroundFromColor

class RouletteNumberAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Starts empty, so nothing is drawn until setItems is called.
     */
    private var items: List<GameItem> = mutableListOf()
    /**
     * Assigned on each onCreateViewHolder call and read only to get the inflater there.
     */
    lateinit var context: Context

    companion object

    /**
     * Only swaps the list reference, and the adapter is not notified here.
     */
    fun setItems(items: List<GameItem>) {
        this.items = items
    }

    class NumberViewHolder(private val binding: SingleTextBinding2) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(number: String) {
            binding.rouletteNumber.text = number
            // The background colour comes from the number's string via colorForNumber.
            val color = number.colorForNumber()
            binding.rouletteNumber.setBackgroundFromColor(color)
        }
    }

    class SeatViewHolder(private val binding: LogoBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * A free seat gets seatFreeDrawable and any other seat gets seatTakenDrawable, set as the
         * view background.
         */
        fun bind(isSeatFree: Boolean) {
            val imageView = binding.logo
            val drawable =
                if (isSeatFree)
                    ContextCompat.getDrawable(imageView.context, DefaultValues.seatFreeDrawable)
                else ContextCompat.getDrawable(imageView.context, DefaultValues.seatTakenDrawable)
            binding.logo.background = drawable
        }
    }

    // 0 = roulette number, 1 = blackjack seat
    override fun getItemViewType(position: Int): Int {
        // The when has no else branch, so the compiler requires it to cover every GameItem
        // subtype.
        return when (items[position]) {
            is GameItem.RouletteItem -> 0
            is GameItem.BlackJackItem -> 1
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        context = parent.context

        val inflater = LayoutInflater.from(context)
        return when (viewType) {
            0 -> NumberViewHolder(SingleTextBinding2.inflate(inflater, parent, false))
            1 -> SeatViewHolder(LogoBinding.inflate(inflater, parent, false))
            else -> throw IllegalArgumentException("Invalid view type")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]

        // The casts rely on getItemViewType and onCreateViewHolder picking the holder from the
        // same item type.
        if (item is GameItem.RouletteItem) {
            (holder as NumberViewHolder).bind(item.number)
        } else if (item is GameItem.BlackJackItem) {
            (holder as SeatViewHolder).bind(item.isSeatFree)
        }
    }

    override fun getItemCount(): Int = items.size
}
