/*
 * Shows the active game filters as chips in a RecyclerView and reads them from the shared
 * GameFilterManager instance. updateItems replaces the list with a fresh snapshot and animates
 * only the differences. Each holder then styles its chip either as the clear button or as a
 * removable filter. Taps call back into the manager to reset or remove filters, and the shown list
 * changes only when updateItems is called.
 */
package ui.results

import android.graphics.Typeface
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.config3.FilterType
import app.loginstate.dpToPxRounded
import app.navigation.ColorRes
import app.ui.binding.ButtonColor
import market.MarketConfig
import diff.FilterDiffCallback
import fortuna.vegas.android.data.model.FilterData
import gamefilter.GameFilterManager
import org.koin.core.component.KoinComponent
import org.koin.mp.KoinPlatformTools

class GamesAdapter : RecyclerView.Adapter<GamesAdapter.ItemViewHolder>(), KoinComponent {

    /**
     * Current snapshot backing the adapter; positions passed in by RecyclerView index into it.
     */
    private val items = ArrayList<FilterData>()
    private val controller = GameFilterManager.instance

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) = bindItem(holder, position)

    fun bindItem(holder: ItemViewHolder, position: Int) {
        val item = items[position]
        holder.bind(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = ButtonColor.inflate(inflater, parent, false)
        return ItemViewHolder(binding)
    }

    fun updateItems() {
        val newItems = controller.getActiveFilters()
        // The diff must run before clear, because oldList is this same list object; cleared first,
        // it would be empty and every entry would show as a fresh insert.
        val result = DiffUtil.calculateDiff(
            FilterDiffCallback(
                newList = newItems,
                oldList = items
            )
        )
        items.clear()
        items.addAll(newItems)
        // Dispatched once the list holds the new items, so rebinding at the changed positions
        // reads fresh data.
        result.dispatchUpdatesTo(this)
    }

    override fun getItemCount(): Int = items.size

    inner class ItemViewHolder(private val binding: ButtonColor) : RecyclerView.ViewHolder(binding.root), KoinComponent {

        // Resolved from Koin on first access
        val style: MarketConfig by lazy<MarketConfig>(KoinPlatformTools.defaultLazyMode()) {
            getKoin().get(MarketConfig::class, null, null)
        }

        private fun applyStyle(binding: ButtonColor, labelColorRes: Int, labelTextSizeSp: Float,
            labelStyleRes: Int, labelAllCaps: Boolean, backgroundColor: Int, canClose: Boolean) {

            binding.label.apply {
                isAllCaps = labelAllCaps
                setTextSize(TypedValue.COMPLEX_UNIT_SP, labelTextSizeSp)
                setTextColor(binding.root.context.getColor(labelColorRes))
                setTypeface(null, labelStyleRes)
            }

            binding.root.background.setTint(binding.root.context.getColor(backgroundColor))

            // When the market config asks for a flat close button, the circle background is
            // dropped and the button is sized to 32 dp square.
            if (style.useFlatCloseButton()) {
                binding.closeCircle.background = null
                binding.closeCircle.layoutParams.width = dpToPxRounded(32)
                binding.closeCircle.layoutParams.height = dpToPxRounded(32)
            }

            binding.closeCircle.visibility = if (canClose) View.VISIBLE else View.GONE
        }

        fun bind(item: FilterData) {
            binding.label.text = item.uiValue

            // The CLEAR entry gets an uppercase, normal-weight label and no close icon, and a tap
            // anywhere on it resets the filters.
            if (item.type == FilterType.CLEAR) {
                applyStyle(
                    binding = binding,
                    labelColorRes = ColorRes.clearFilterText,
                    labelTextSizeSp = 14f,
                    labelStyleRes = Typeface.NORMAL,
                    labelAllCaps = true,
                    backgroundColor = ColorRes.clearFilterBackground,
                    canClose = false
                )
                binding.root.setOnClickListener {
                    controller.resetFiltersAsync()
                }
            } else {
                applyStyle(
                    binding = binding,
                    labelColorRes = ColorRes.activeFilterText,
                    labelTextSizeSp = 14f,
                    labelStyleRes = Typeface.BOLD,
                    labelAllCaps = false,
                    backgroundColor = ColorRes.activeFilterBackground,
                    canClose = true
                )
                // Holders are reused, so a root listener left over from an earlier CLEAR binding
                // is removed; on a normal filter only the close icon responds.
                binding.root.setOnClickListener(null)
                binding.closeCircle.setOnClickListener {
                    // Removes the filter that matches both its type and its identifier.
                    controller.removeFilter(item.type, item.identifier)
                }
            }
        }
    }
}
