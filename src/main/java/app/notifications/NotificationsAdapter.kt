/*
 * Shows notification items in a RecyclerView and keeps them in sync with new data.
 * setNotifications diffs the current list against the incoming one using
 * NotificationsDiffCallback, replaces the backing list, and then dispatches per-item updates.
 * Binding goes from onBindViewHolder through bindNotification to the holder's bind. That method
 * colours the text by read state, loads both images with Glide, hides empty texts and wires the
 * click to the item's own handler. Callers act on items by adapter position, so indexes passed to
 * runItemAction must match the last list given to setNotifications.
 */
package app.notifications

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ItemNotificationBinding
import notifications3.NotificationItem
import app.model.enums.ItemState
import app.resources.SnackbarIcons
import app.theme.ThemeColors
import com.bumptech.glide.Glide

class NotificationsAdapter : RecyclerView.Adapter<NotificationsAdapter.NotificationViewHolder>() {
    /**
     * Only setNotifications replaces this list, and its order defines adapter positions.
     */
    private val notifications: MutableList<NotificationItem> = arrayListOf()

    class NotificationViewHolder(private val binding: ItemNotificationBinding) :
        RecyclerView.ViewHolder(binding.root) {
        private val context: Context = binding.root.context
        // Colours are resolved once per holder and reused across every rebind, so each bind does
        // no resource lookups for them.
        private val unreadColor: Int =
            context.getColor(ThemeColors.unreadColor())
        private val readColor: Int =
            context.getColor(ThemeColors.readColor())
        private val accentColor: Int =
            context.getColor(ThemeColors.accentColor())

        init {
            // Tinting once is enough because bind changes only the status view's visibility, never
            // its drawable.
            binding.notificationStatus.drawable.setTint(accentColor)
        }

        fun bind(item: NotificationItem) {
            // Only READ gets the read colour; every other state, including NEW, uses the unread
            // colour.
            val textColor = if (item.status == ItemState.READ) {
                readColor
            } else {
                unreadColor
            }
            // A fresh tinted placeholder is built on each bind, and Glide shows it while the
            // avatar image loads.
            val placeholder =
                AppCompatResources.getDrawable(context, SnackbarIcons.PLACEHOLDER)?.apply {
                    setTint(context.getColor(ThemeColors.accentColor()))
                }
            binding.images.apply {
                Glide
                    .with(context)
                    .load(item.image)
                    .placeholder(placeholder)
                    .circleCrop()
                    .into(image)
                // The type icon is loaded from notificationType with no placeholder, so the view
                // stays empty until it loads.
                Glide
                    .with(context)
                    .load(item.notificationType)
                    .circleCrop()
                    .into(typeImage)
            }
            binding.headlineText.text = item.headline
            binding.headlineText.setTextColor(textColor)
            // isVisible = false sets GONE, so an empty headline takes no space, unlike the status
            // dot below.
            binding.headlineText.isVisible = item.headline.isNotEmpty()

            binding.messageText.text = item.message
            binding.messageText.setTextColor(textColor)
            binding.messageText.isVisible = item.message.isNotEmpty()

            binding.dateTimeText.text = item.dateTime.toString()
            // The date differs from the texts above: it uses the accent colour, not the unread
            // colour, for any non-READ item.
            binding.dateTimeText.setTextColor(
                if (item.status == ItemState.READ) {
                    readColor
                } else {
                    accentColor
                }
            )
            // Keeps its space in the layout when the notification is not new
            binding.notificationStatus.isInvisible = item.status != ItemState.NEW
            // The listener is replaced on every bind, so a recycled view always reports its
            // current item.
            binding.container.setOnClickListener { view -> onItemClicked(item, view) }
        }

        private fun onItemClicked(item: NotificationItem, view: View) {
            item.onClicked()
        }
    }

    fun setNotifications(data: List<NotificationItem>) {
        // The callback holds a reference to this same mutable list, so the diff must be computed
        // before the list is cleared below.
        val result = DiffUtil.calculateDiff(NotificationsDiffCallback(notifications, data))
        notifications.clear()
        notifications.addAll(data)
        // Dispatching after the swap means that item counts the RecyclerView queries already
        // reflect the new data.
        result.dispatchUpdatesTo(this)
    }

    fun containsId(id: Long): Boolean {
        // This scans and copies every id on each call, so its cost grows with the list size.
        return notifications.map(NotificationItem::id).contains(id)
    }

    fun runItemAction(index: Int) {
        // Deletion is left to the item itself; this list only changes on the next setNotifications
        // call.
        notifications[index].onDeleteRequested()
    }

    fun bindNotification(holder: NotificationViewHolder, position: Int) {
        // An empty list skips binding instead of indexing into it.
        if (notifications.isNotEmpty()) {
            val notification = notifications[position]
            holder.bind(notification)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NotificationViewHolder {
        return NotificationViewHolder(
            ItemNotificationBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: NotificationViewHolder, position: Int) {
        bindNotification(holder, position)
    }

    override fun getItemCount(): Int {
        return notifications.size
    }
}
