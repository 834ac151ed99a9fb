/*
 * Holds one notification ready for display: its id, state, time, headline and message as
 * CharSequence so they can carry styling, images, deeplink and type.
 */
package app.model

import app.model.enums.ItemState
import app.model.enums.NotificationType

data class NotificationData(
    val id: Long,
    val state: ItemState,
    val time: String?,
    val headline: CharSequence,
    val message: CharSequence,
    val bannerImage: String?,
    val smallImage: String? = null,
    val deeplink: String?,
    val type: NotificationType,
    val imageRes: Int? = null
)
