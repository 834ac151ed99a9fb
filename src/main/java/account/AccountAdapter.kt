/*
 * Shows account menu entries in a RecyclerView, with each entry inflated as a LinearTextBinding2
 * row. onCreateViewHolder stores the parent's context, and both bind paths use it for drawables,
 * so rows must be created before any bind runs. bindItem sends the item named "Status" to a
 * centered banner whose click goes to the listener. Every other item gets a row styled from its
 * own fields.
 */
package account

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.LinearTextBinding2
import fortuna.vegas.android.data.model.entity.MenuItem2
import org.koin.core.component.KoinComponent
import app.navigation.ColorRes
import app.navigation.DefaultValues
import app.loginstate.decodeText

class AccountAdapter(
    private var items: List<MenuItem2>,
    private val listener: AccountItemListener
) : RecyclerView.Adapter<AccountAdapter.AccountViewHolder>(), KoinComponent {

    /**
     * Holds the inflated binding so that bind calls reach its root and textView directly.
     */
    class AccountViewHolder(val binding: LinearTextBinding2) : RecyclerView.ViewHolder(binding.root)

    /**
     * Set on each onCreateViewHolder call; reading it before the first call throws
     * UninitializedPropertyAccessException.
     */
    lateinit var context: Context

    private fun bindStatusItem(holder: AccountViewHolder, item: MenuItem2) {
        holder.binding.root.apply {
            background = ContextCompat.getDrawable(context, DefaultValues.statusBackground)
            setOnClickListener {
                listener.onItemClick(item)
            }
        }

        holder.binding.textView.apply {
            text = decodeText("account.finish.registration").uppercase()
            gravity = Gravity.CENTER
            textSize = 14f
            setTextColor(resources.getColor(ColorRes.statusText, null))
            setPadding(0, 0, 0, 15)
        }
    }

    private fun bindAccountItem(holder: AccountViewHolder, item: MenuItem2) {
        // Rows are recycled, so the else branch removes any listener left by a clickable item that
        // was bound to this holder earlier.
        if(item.clickable){
            holder.binding.root.setOnClickListener {
                listener.onItemClick(item)
            }
        } else {
            holder.binding.root.setOnClickListener(null)
            holder.binding.root.isClickable = false
        }

        holder.binding.root.background = ContextCompat.getDrawable(context, item.background)
        holder.binding.textView.apply {
            // Set the icons at the start and the end of the text
            setCompoundDrawablesWithIntrinsicBounds(item.startImage, 0, item.getEndImage(), 0)
            text = item.getTranslation()
        }
    }

    fun bindItem(holder: AccountViewHolder, position: Int) {
        with(items[position]) {
            when {
                // Only an exact, case-sensitive match on "Status" takes the banner path; every
                // other name, including "status", falls through to bindAccountItem.
                this.name == "Status" -> bindStatusItem(holder, this)
                else -> bindAccountItem(holder, this)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AccountViewHolder {
        return LinearTextBinding2.inflate(LayoutInflater.from(parent.context), parent, false)
            .also {
                this.context = parent.context
            }.let { AccountViewHolder(it) }
    }

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: AccountViewHolder, position: Int) = bindItem(holder, position)
}
