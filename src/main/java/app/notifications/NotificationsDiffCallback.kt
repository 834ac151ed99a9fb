/*
 * Tells DiffUtil how two notification lists differ. Item identity requires an equal id and an
 * equal status. Content equality uses the items' equals.
 */
package app.notifications

import androidx.recyclerview.widget.DiffUtil
import notifications3.NotificationItem

class NotificationsDiffCallback(
    private val oldNotificationsList: List<NotificationItem>,
    private val newNotificationsList: List<NotificationItem>
) : DiffUtil.Callback() {
    override fun getOldListSize(): Int {
        return oldNotificationsList.size
    }

    override fun getNewListSize(): Int {
        return newNotificationsList.size
    }

    override fun areItemsTheSame(
        oldItemPosition: Int, newItemPosition: Int
    ): Boolean {
        // Because status is part of identity, a READ/NEW change is reported as a removal plus an
        // insertion rather than as an in-place change.
        return oldNotificationsList[oldItemPosition].id == newNotificationsList[newItemPosition].id
                && oldNotificationsList[oldItemPosition].status == newNotificationsList[newItemPosition].status
    }

    override fun areContentsTheSame(
        oldItemPosition: Int, newItemPosition: Int
    ): Boolean {
        return oldNotificationsList[oldItemPosition] == newNotificationsList[newItemPosition]
    }
}
