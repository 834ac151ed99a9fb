package notifications5

import app.data.model.NotificationDto
import app.model.NotificationsResult
import kotlinx.coroutines.flow.Flow

/**
 * The notifications hub: the loaded pages of notifications and the calls that change them on the
 * server. The use cases in app.usecase each wrap one member.
 */
interface NotificationsRepository {
    /** Every notification loaded so far, as the server sent it. */
    fun observeAll(): Flow<List<NotificationDto>>

    /** The loaded notifications and whether another page exists; null until the first page loads. */
    fun observeCount(): Flow<NotificationsResult?>

    /** Whether the hub is enabled (open); false makes the hub screen close. */
    fun observeLatest(): Flow<Boolean>

    /** Loads the first page, replacing whatever was loaded before. */
    suspend fun clearData()

    /** Loads the page after the last loaded notification, if there is one. */
    suspend fun reset()

    /** Reports these notifications as displayed. */
    suspend fun saveIds(ids: Set<Long>)

    /** Reports the notification with this id as read. */
    suspend fun deleteById(id: Long)

    /** Deletes the notification with this id; true when the server deleted it. */
    suspend fun saveTime(id: Long): Boolean

    /** Drops this notification from the loaded ones, without a server call. */
    suspend fun removeItem(item: NotificationDto)

    /** Enables or disables the hub; disabling also drops the loaded notifications. */
    suspend fun setEnabled(isEnabled: Boolean)
}
