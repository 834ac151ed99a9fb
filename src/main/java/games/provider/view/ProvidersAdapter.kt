/*
 * Shows provider logo chips in a RecyclerView and moves an active mark between them. setItems
 * replaces the list and redraws it. onBindViewHolder sizes each logo from the shared item
 * dimensions and tints the card by its active state. It also wires a click that calls
 * setActiveItem, informs the listener and logs an analytics event. The active flag lives on the
 * item objects themselves, so setActiveItem changes those objects in place and refreshes only the
 * affected rows.
 */
package games.provider.view

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.analytics.AnalyticsTracker
import app.navigation.ColorRes
import app.ui.binding.CardContainerBinding
import fortuna.vegas.android.data.model.ProviderAdapterInfo
import fortuna.vegas.android.data.model.retrofit.response.ProviderResponseItem
import fortuna.vegas.android.utils.loadImage

class ProvidersAdapter(
    private val listener: ProviderListener,
    private val adapterInfo: ProviderAdapterInfo,
    private val widget: String?
) : RecyclerView.Adapter<ProvidersAdapter.ProviderChipViewHolder>() {

    /**
     * Starts empty, so getItemCount is zero until setItems is called.
     */
    private var items: List<ProviderResponseItem> = emptyList()

    class ProviderChipViewHolder(val binding: CardContainerBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ProviderChipViewHolder {
        val binding = CardContainerBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ProviderChipViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ProviderChipViewHolder, position: Int) {
        if (items.isEmpty()) return
        val providerItem = items[position]
        holder.binding.let {
            it.imageView.let { providerLogo ->
                providerLogo.layoutParams.width = adapterInfo.itemDimension.widthPx
                providerLogo.layoutParams.height = adapterInfo.itemDimension.heightPx
                providerLogo.setPadding(
                    adapterInfo.itemDimension.marginPx,
                    adapterInfo.itemDimension.marginPx,
                    adapterInfo.itemDimension.marginPx,
                    adapterInfo.itemDimension.marginPx
                )
            }
            it.cardView.let { cardView ->
                if (providerItem.showActiveItemBackground && providerItem.active) {
                    cardView.background.setTint(
                        cardView.resources.getColor(
                            ColorRes.ACTIVE_BACKGROUND,
                            null
                        )
                    )
                    // Active chips lie flat with no elevation; the others get 5f so they show as
                    // raised cards.
                    cardView.cardElevation = 0f
                } else {
                    cardView.background.setTint(
                        cardView.resources.getColor(
                            ColorRes.INACTIVE_BACKGROUND,
                            null
                        )
                    )
                    cardView.cardElevation = 5f
                }
            }
            it.imageView.loadImage(providerItem.logo)
            // The position is captured when the row is bound; the click uses it to mark this row
            // active before the listener hears of the selection.
            it.root.setOnClickListener {
                setActiveItem(position)
                listener.onGameSelected(providerItem)
                AnalyticsTracker.instance.logEvent("provider_chip_click") {
                    // The widget parameter is added only when a widget name was given;
                    // widget_subtype always carries the provider name.
                    widget?.let { widget ->
                        param("widget", widget)
                    }
                    param("widget_subtype", providerItem.name)
                }
            }
        }
    }

    fun setItems(items: List<ProviderResponseItem>) {
        this.items = items
        // The whole list is redrawn because nothing says which rows changed.
        notifyDataSetChanged()
    }

    fun setActiveItem(position: Int) {
        if (items.isNotEmpty()) {
            // Only the first active item is cleared. For example, with item 2 active and a click
            // on item 4, row 2 is reset and redrawn, then row 4 is set and redrawn. Clicking the
            // row that is already active clears and sets that same row.
            items.indexOfFirst { it.active }.let {
                if (it != -1) {
                    items[it].active = false
                    notifyItemChanged(it)
                }
            }
            items[position].active = true
            notifyItemChanged(position)
        }
    }
}
