/*
 * Forwards notification calls to GatewayApi as suspend functions: it submits a timestamp, reads a
 * count, fetches items with optional filters, and wraps id lists into the displayed and read
 * request bodies. Nothing is caught, so any exception from GatewayApi reaches the caller.
 */
package app.gateway

import app.data.model.NotificationDto
import app.model.NotificationsDisplayedRequestBody
import app.model.NotificationsReadRequestBody
import app.model.enums.Language

class ApiGateway(
    private val api: GatewayApi,
) {

    suspend fun submitTimestamp(firebaseToken: Long) {
        api.submitTimestamp(firebaseToken)
    }

    // ===== 2) GET NOTIFICATIONS COUNT =====
    suspend fun fetchCount(): Int? {
        // A null count from the response is returned unchanged.
        return api.getNotificationsCount().count
    }

    // ===== 3) GET NOTIFICATION ITEMS =====
    suspend fun fetchItems(
        myProfile: Boolean = false,
        statusFilter: Language? = null,
        fromDate: Long? = null
    ): List<NotificationDto> {
        return api.fetchItems(
            myProfile = myProfile,
            statusFilter = statusFilter,
            fromDate = fromDate
        )
    }

    // ===== 4) MARK SEEN (NOTIFICATIONS DISPLAYED) =====
    suspend fun submitList(ids: List<Long>?) {
        // A null list is put into the body as is.
        val request = NotificationsDisplayedRequestBody(
            notificationIds = ids
        )

        api.markDisplayed(request)
    }

    // ===== 5) MARK CLICKED (NOTIFICATIONS READ) =====
    suspend fun submitBatch(ids: List<Long>?) {
        val request = NotificationsReadRequestBody(
            notificationIds = ids
        )

        api.markRead(request)
    }
}
