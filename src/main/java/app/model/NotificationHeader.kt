/*
 * Holds a notification's metadata, every field optional, and exposes the creation time passed
 * through formatTimestamp as a display string.
 */
package app.model

import app.model.enums.PromoCategory
import app.model.enums.NotificationType
import app.model.enums.Territory
import notifications2.formatTimestamp

data class NotificationHeader(
    val uuid: String? = null,
    val origin: PromoCategory? = null,
    val type: NotificationType? = null,
    val topic: String? = null,
    val version: String? = null,
    val created: String? = null,
    val expiration: String? = null,
    val timestamp: String? = null,
    val brand: Territory? = null
) {
    /**
     * A null created value is formatted as an empty string.
     */
    val createdDateTime: String get() = created.orEmpty().formatTimestamp()
}
