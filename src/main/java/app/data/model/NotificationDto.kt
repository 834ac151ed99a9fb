/*
 * Notification record whose id, read and displayed flags, header and body all default to null.
 */
package app.data.model

import app.model.NotificationBody
import app.model.NotificationHeader

data class NotificationDto(
    val id: Long? = null,
    val read: Boolean? = null,
    val displayed: Boolean? = null,
    val header: NotificationHeader? = null,
    val body: NotificationBody? = null
)
