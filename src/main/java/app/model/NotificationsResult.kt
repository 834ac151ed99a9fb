/*
 * Pairs a list of notifications with a flag telling whether more exist.
 */
package app.model

data class NotificationsResult(
    val notifications: List<NotificationData>,
    val hasNext: Boolean
)
