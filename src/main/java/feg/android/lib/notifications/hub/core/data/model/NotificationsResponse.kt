/*
 * Gson-style response model for one page of notifications plus a flag for whether another page
 * follows.
 */
package feg.android.lib.notifications.hub.core.data.model

import androidx.annotation.Keep
import app.data.model.NotificationDto

@Keep
data class NotificationsResponse(
    val notifications: List<NotificationDto>? = null,
    val hasNext: Boolean? = null
)
