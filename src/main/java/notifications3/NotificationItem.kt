/*
 * Describes one notification row: its display data and its click and delete callbacks, with
 * getters that prefer a non-empty URL over a resource id.
 */
package notifications3

import app.model.enums.ItemState

public data class NotificationItem(
    val id: Long,
    val headline: CharSequence,
    val message: CharSequence,
    val status: ItemState,

    val notificationTypeUrl: String?,
    val notificationTypeRes: Int,

    val dateTime: String?,

    val imageUrl: String?,
    val imageRes: Int?,

    val deletionPending: Boolean,

    val onClicked: () -> Unit,
    val onDeleteRequested: () -> Boolean
) {
    // A non-empty URL wins over the resource fallback.
    val image: Any?
        get() = imageUrl?.takeIf { it.isNotEmpty() } ?: imageRes
    /**
     * This is never null because the fallback is a non-null Int; for example, an empty URL yields
     * notificationTypeRes.
     */
    val notificationType: Any
        get() = notificationTypeUrl?.takeIf { it.isNotEmpty() } ?: notificationTypeRes
}
