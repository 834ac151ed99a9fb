/*
 * Presents a NotificationsListResult flow as a NotificationsResult flow by wrapping each collector
 * in MappingCollector, so mapping happens only while collecting.
 */
package notifications5

import app.model.NotificationsResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

private class MappingFlow(
    private val upstream: Flow<NotificationsRepositoryImpl.NotificationsListResult?>,
) : Flow<NotificationsResult?> {
    override suspend fun collect(collector: FlowCollector<NotificationsResult?>) {
        upstream.collect(MappingCollector(collector))
    }
}
