package app.model

import app.model.enums.ItemState
import app.model.enums.NotificationType

/**
 * Optional image fields may be null; imageRes defaults to null when omitted.
 */
data class NotificationData(
    val id: Long,
    val status: ItemState,
    val dateTime: String?,
    val headline: CharSequence,
    val message: CharSequence,
    val imageUrl: String?,
    val smallImageUrl: String? = null,
    val navigationUrl: String?,
    val notificationType: NotificationType,
    val imageRes: Int? = null
)
