/*
 * Holds the hub state in three flows: items with the raw notifications, listResult with the
 * display mapping plus paging data, and enabled. Every server request goes through call, which
 * turns a failure into null so the method returns before touching state. Local changes then go
 * through publish under mutex, which keeps items and listResult in step. Paging is keyed on the id
 * of the last loaded item. listResult stays null until a first page arrives, and both reset and
 * updateLoaded test for that.
 */
package notifications5

import app.data.model.NotificationDto
import app.gateway.ApiGateway
import app.model.NotificationData
import app.model.NotificationsResult
import app.model.enums.Language
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import notifications2.toNotifications

/**
 * Keeps the pages loaded from the hub in memory. Server calls that fail are logged through
 * HubErrorLogger and leave the loaded notifications as they were.
 *
 * @param userSession the language the hub is asked for its notifications in.
 */
class NotificationsRepositoryImpl(
    val notificationsHubService: ApiGateway,
    val userSession: Language,
) : NotificationsRepository {

    /**
     * The loaded notifications, mapped for display; hasNext is false once a page came back empty.
     */
    data class NotificationsListResult(
        val notifications: List<NotificationData>,
        val hasNext: Boolean,
        val idOfLastLoadedNotification: Long?,
    )

    private val items = MutableStateFlow<List<NotificationDto>>(emptyList())
    private val listResult = MutableStateFlow<NotificationsListResult?>(null)
    private val enabled = MutableStateFlow(true)

    // Page loads and local updates take turns, so a page never lands on a list changed meanwhile.
    private val mutex = Mutex()

    override fun observeAll(): Flow<List<NotificationDto>> = items

    override fun observeCount(): Flow<NotificationsResult?> =
        listResult.map { it?.let { result -> NotificationsResult(notifications = result.notifications, hasNext = result.hasNext) } }

    override fun observeLatest(): Flow<Boolean> = enabled

    override suspend fun clearData() {
        // A failed fetch returns here and keeps whatever was loaded. An empty first page sets
        // hasNext to false, so reset fetches nothing until clearData runs again.
        val page = call { notificationsHubService.fetchItems(statusFilter = userSession) } ?: return
        mutex.withLock { publish(page, hasNext = page.isNotEmpty()) }
    }

    override suspend fun reset() {
        // Nothing is loaded yet, so this loads the first page instead of a following one.
        val last = listResult.value ?: return clearData()
        if (!last.hasNext) return
        val page = call {
            notificationsHubService.fetchItems(statusFilter = userSession, fromDate = last.idOfLastLoadedNotification)
        } ?: return
        // The fetch ran outside the lock, and items.value is read only once the lock is held, so a
        // removal made during the fetch is kept. An empty page appends nothing and ends paging.
        mutex.withLock { publish(items.value + page, hasNext = page.isNotEmpty()) }
    }

    override suspend fun saveIds(ids: Set<Long>) {
        call { notificationsHubService.submitList(ids.toList()) } ?: return
        updateLoaded { item -> if (item.id in ids) item.copy(displayed = true) else item }
    }

    override suspend fun deleteById(id: Long) {
        call { notificationsHubService.submitBatch(listOf(id)) } ?: return
        updateLoaded { item -> if (item.id == id) item.copy(read = true) else item }
    }

    override suspend fun saveTime(id: Long): Boolean {
        call { notificationsHubService.submitTimestamp(id) } ?: return false
        // Example: with loaded ids 9, 7, 4, deleting 4 leaves 9, 7, so idOfLastLoadedNotification
        // becomes 7 and the next page is requested from 7. hasNext is kept, or is false when
        // nothing was loaded.
        mutex.withLock { publish(items.value.filter { it.id != id }, hasNext = listResult.value?.hasNext ?: false) }
        return true
    }

    override suspend fun removeItem(item: NotificationDto) {
        mutex.withLock { publish(items.value.filter { it.id != item.id }, hasNext = listResult.value?.hasNext ?: false) }
    }

    override suspend fun setEnabled(isEnabled: Boolean) {
        // Set before the lock is taken. Enabling again does not reload; because listResult is
        // null, the next reset does a full first-page load.
        enabled.value = isEnabled
        if (!isEnabled) mutex.withLock {
            items.value = emptyList()
            listResult.value = null
        }
    }

    private suspend fun updateLoaded(change: (NotificationDto) -> NotificationDto) {
        mutex.withLock {
            // Nothing loaded yet means nothing to update; the next page load brings the new state.
            val current = listResult.value ?: return
            publish(items.value.map(change), hasNext = current.hasNext)
        }
    }

    /**
     * Every caller holds mutex. The whole list is mapped again on each call, and
     * idOfLastLoadedNotification is null when the list is empty.
     */
    private fun publish(loaded: List<NotificationDto>, hasNext: Boolean) {
        items.value = loaded
        listResult.update {
            NotificationsListResult(
                notifications = loaded.toNotifications(),
                hasNext = hasNext,
                idOfLastLoadedNotification = loaded.lastOrNull()?.id,
            )
        }
    }

    /** Runs one hub call; null when it failed. */
    private suspend fun <T> call(block: suspend () -> T): T? = try {
        block()
    } catch (e: CancellationException) {
        // Rethrown so that a cancelled coroutine stops instead of counting as a failed call.
        throw e
    } catch (e: Exception) {
        HubErrorLogger(e)
        // A block that itself returns null looks the same as a failure to the callers.
        null
    }
}
