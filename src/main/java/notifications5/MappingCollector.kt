/*
 * Lets a NotificationsResult collector receive NotificationsListResult values by copying
 * notifications and hasNext into the new type.
 */
package notifications5

import app.model.NotificationsResult
import kotlinx.coroutines.flow.FlowCollector

internal class MappingCollector(
    private val collector: FlowCollector<NotificationsResult?>,
) : FlowCollector<NotificationsRepositoryImpl.NotificationsListResult?> {
    override suspend fun emit(value: NotificationsRepositoryImpl.NotificationsListResult?) {
        // A null value is forwarded as null, not mapped.
        collector.emit(value?.let { NotificationsResult(notifications = it.notifications, hasNext = it.hasNext) })
    }
}
