/*
 * Request body listing ids of notifications that were read; the list may be null.
 */
package app.model

data class NotificationsReadRequestBody(
    val notificationIds: List<Long>?
)
