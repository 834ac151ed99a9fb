/*
 * Shows a list of help rows in a RecyclerView, each with a label, a remote start icon and a fixed
 * navigate icon. setItems replaces the whole list and redraws every row. A tap dispatches deeplink
 * navigation to the row's URL and then records an analytics event under the "help" menu key.
 */
package help

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target.SIZE_ORIGINAL
import fortuna.vegas.android.data.model.retrofit.response.QuickNavigationItem as LanguageOption
import fortuna.vegas.android.presentation.main.MainNavigationEvent
import fortuna.vegas.android.presentation.main.Navigator
import fortuna.vegas.android.utils.loadImage
import app.ui.binding.LinearRowBinding
import app.navigation.DefaultValues
import app.analytics.AnalyticsTracker

class HelpAdapter : RecyclerView.Adapter<HelpAdapter.ViewHolder>() {

    /**
     * Holds the adapter's own copy of the rows; setItems copies the caller's list in, so later
     * changes to that list don't show until the next call.
     */
    private val items = mutableListOf<LanguageOption>()

    /**
     * Shared by both icons: fits each image inside its view without cropping and requests the
     * source at its original size.
     */
    private val requestOptions = RequestOptions()
        .centerInside()
        .override(SIZE_ORIGINAL)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemBinding = LinearRowBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(itemBinding)
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val menuOption = items[position]
        holder.binding.apply {
            // The listener is set again on every bind, so a recycled holder opens the item it
            // currently shows.
            root.setOnClickListener { openHelpItem(menuOption, it) }
            labelView.text = menuOption.label
            startIcon.loadImage(
                picture = menuOption.icon,
                isBackgroundNeeded = true,
                options = requestOptions,
            )
            endIcon.loadImage(
                picture = null,
                resourceId = DefaultValues.navigateIcon,
                isBackgroundNeeded = false,
                options = requestOptions,
            )
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setItems(items: List<LanguageOption>) {
        this.items.clear()
        this.items.addAll(items)
        // Full refresh, because the list is swapped wholesale with no diffing; the lint warning
        // for this is suppressed.
        notifyDataSetChanged()
    }

    private fun openHelpItem(menuOption: LanguageOption, view: View) {
        Navigator.navigate(MainNavigationEvent.Deeplink(menuOption.url))
        AnalyticsTracker.trackMenuInteraction("help", menuOption.analyticsKey)
    }

    class ViewHolder(
        val binding: LinearRowBinding,
    ) : RecyclerView.ViewHolder(binding.root) {
        private val root = binding.root
    }
}
