/*
 * Lists ranked games, each with a numbered badge, a thumbnail and a name, and reports taps.
 * setItems replaces the whole list and redraws it. Binding a row sets its badge size, images and a
 * click listener. That listener passes the game code to the selection listener and logs an
 * analytics event. The context kept from view holder creation is used only to read the analytics
 * name string.
 */
package app.top10

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.analytics.AnalyticsTracker
import app.config3.TileSize
import app.loginstate.dpToPxRounded
import app.navigation.StyleIds
import app.ui.binding.GameItemBinding3
import fortuna.vegas.android.data.model.entity.GameEntity as GameEntity2
import fortuna.vegas.android.utils.loadImage
import org.koin.core.component.KoinComponent

class Top10Adapter : RecyclerView.Adapter<Top10Adapter.Top10ViewHolder>(), KoinComponent {

    /**
     * Captured from the parent in onCreateViewHolder and used only to resolve the analytics name.
     */
    private var context: Context? = null
    var viewModel: GameSelectionListener? = null
    private var items: List<GameEntity2> = listOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Top10ViewHolder {
        val binding = GameItemBinding3.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        context = parent.context
        return Top10ViewHolder(binding)
    }

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: Top10ViewHolder, position: Int) {
        bindItem(holder, position)
    }

    fun setItems(top10Items: List<GameEntity2>) {
        items = top10Items
        notifyDataSetChanged()
    }

    private fun bindItem(holder: Top10ViewHolder, position: Int) {
        val item = items[position]
        val binding = holder.binding

        // The tenth position shows a two-digit number and needs a wider badge
        val badgeImageWidth = if(position == 9) 150.dpToPxRounded() else 75.dpToPxRounded()
        val badgeImageHeight = 150.dpToPxRounded()

        // Sizes are in pixels: index 9, the tenth row, is 150 dp wide, and all other rows are 75
        // dp wide; every row is 150 dp tall.
        binding.orderNumber.layoutParams.width = badgeImageWidth
        binding.orderNumber.layoutParams.height = badgeImageHeight
        binding.orderNumber.loadImage(null, item.top10Icon, false)
        binding.gameImage.bind(item.verticalThumbnailId, TileSize.MEDIUM, fixedSize = true)
        binding.titleText.text = item.name
        holder.binding.container.setOnClickListener{
            openGame(item)
        }
    }

    private fun openGame(item: GameEntity2) {
        // Items without a game code are not opened, but the tap is still tracked.
        item.gameCode?.let {
            viewModel?.onGameSelected(it)
        }
        context?.let { context ->
            AnalyticsTracker.trackGameThumbnail(
                context.getString(StyleIds.top10AnalyticsName), null, item.name
            )
        }
    }

    class Top10ViewHolder(val binding: GameItemBinding3) : RecyclerView.ViewHolder(binding.container)
}
