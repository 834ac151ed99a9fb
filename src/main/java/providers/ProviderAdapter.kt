/*
 * Shows provider and collection images in a RecyclerView, each opening its own game list when
 * tapped. updateItems replaces the list and redraws all rows. onCreateViewHolder keeps the
 * parent's context and sizes each image from the screen width once per created holder.
 * onBindViewHolder loads the image with rounded corners and routes taps to onItemClick, which
 * picks the navigation event from the item's kind.
 */
package providers

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.config3.SourceKind
import app.navigation.Dimensions
import app.ui.binding.ImageRowBinding
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import app.loginstate.dpToPxRounded
import app.loginstate.getDimensionPx
import app.loginstate.getScreenWidth
import fortuna.vegas.android.data.model.AllProvidersCollectionsItem
import fortuna.vegas.android.presentation.main.MainNavigationEvent
import fortuna.vegas.android.presentation.main.Navigator
import fortuna.vegas.android.utils.loadImage

class ProviderAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Set in onCreateViewHolder, so reading it before the first holder is created throws.
     */
    private lateinit var context: Context
    /**
     * Starts empty, so getItemCount is 0 until updateItems is called.
     */
    private var items: List<AllProvidersCollectionsItem> = emptyList()

    /**
     * Provider items open the provider's games and collection items open the collection's games,
     * both by item id; any other kind is ignored. The layout argument is not used.
     */
    private fun onItemClick(item: AllProvidersCollectionsItem, layout: View) {
        when (item.providerOrCollection) {
            SourceKind.PROVIDER -> {
                Navigator.navigate(
                    MainNavigationEvent.ProviderGames(providerId = item.id)
                )
            }

            SourceKind.COLLECTION -> {
                Navigator.navigate(
                    MainNavigationEvent.CollectionGames(collectionId = item.id)
                )
            }

            else -> {}
        }
    }

    /**
     * The list reference is stored as given, not copied.
     */
    fun updateItems(itemList: List<AllProvidersCollectionsItem>) {
        items = itemList
        // Every row is rebound because no finer change information is computed.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ProviderViewHolder {
        // Rebinding on each creation keeps the field pointing at the latest parent's context.
        context = parent.context
        return ProviderViewHolder(
            ImageRowBinding.inflate(LayoutInflater.from(context), parent, false).apply {
                // Screen width minus the horizontal padding on both sides, height at a fixed ratio
                val width = getScreenWidth() - collectionProviderImage.context.getDimensionPx(Dimensions.HORIZONTAL_PADDING) * 2
                collectionProviderImage.layoutParams.width = width
                // The height is the truncated product, so a 1000 px width gives 467.28, stored as
                // 467.
                collectionProviderImage.layoutParams.height = (width * 0.4672897196261682).toInt()
            }
        )
    }

    /**
     * Reads the item at the position again for its image URL, so position must be below
     * items.size.
     */
    fun bindItem(holder: ProviderViewHolder, position: Int) {
        val item = items[position]
        val imageView = holder.binding.collectionProviderImage
        val url = items[position].image

        imageView.loadImage(
            picture = url,
            options = RequestOptions().transform(CenterCrop(), RoundedCorners(dpToPxRounded(8)))
        )
        // The click listener closes over this item, so a rebound row replaces it with the new
        // item's listener.
        imageView.setOnClickListener { onItemClick(item, it) }

    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only returns ProviderViewHolder.
        bindItem(holder as ProviderViewHolder, position)
    }

    override fun getItemCount(): Int = items.size

    /**
     * The row's root is contentLayout, not the image that receives clicks.
     */
    class ProviderViewHolder(
        val binding: ImageRowBinding
    ) : RecyclerView.ViewHolder(binding.contentLayout)

}
