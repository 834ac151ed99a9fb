/*
 * Holds the number of new notifications, null when not supplied.
 */
package app.model

data class NewNotificationsCount(
    val count: Int? = null
)
