/*
 * Request body listing ids of notifications that were displayed; the list may be null.
 */
package app.model

data class NotificationsDisplayedRequestBody(
    val notificationIds: List<Long>?
)
