/*
 * Shows welcome wizard pages in a RecyclerView. setItems replaces the adapter's own list and
 * rebinds everything. onCreateViewHolder inflates one LinearHeaderBinding2 per row, and
 * onBindViewHolder fills that row's title, description and image from the WelcomeWizardMessage at
 * that position.
 */
package fortuna.vegas.android.presentation.widget.welcomewizard

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import app.loginstate.buildCmsUrl
import app.loginstate.decodeText
import app.ui.binding.LinearHeaderBinding2
import com.bumptech.glide.Glide

class WelcomeWizardAdapter : RecyclerView.Adapter<WelcomeWizardAdapter.WelcomeViewHolder>() {
    var list: MutableList<WelcomeWizardMessage> = mutableListOf()
    override fun getItemCount(): Int = list.size

    @SuppressLint("NotifyDataSetChanged")
    fun setItems(items: List<WelcomeWizardMessage>) {
        this.list.clear()
        this.list.addAll(items)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: WelcomeViewHolder, position: Int) {
        val item = list[position]

        holder.binding.run {
            titleText.text = decodeText(item.titleTranslation)
            valueText.text = decodeText(item.descriptionTranslation)

            Glide.with(iconImage.context).load(item.imagePath.buildCmsUrl())
                .into(iconImage)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WelcomeViewHolder {
        // Inflated with attachToParent false because RecyclerView attaches the row itself.
        val binding = LinearHeaderBinding2.inflate(LayoutInflater.from(parent.context), parent, false)
        return WelcomeViewHolder(binding)
    }

    class WelcomeViewHolder(val binding: LinearHeaderBinding2) : RecyclerView.ViewHolder(binding.root) {
        private val rootView: LinearLayout = binding.root
    }
}
