/*
 * Retrofit builds each call from these declarations. The paths are relative, so they resolve
 * against the base URL. A null language or lastId leaves that query parameter out, which is how
 * the first page is requested. Each suspend call throws on a network failure or on a non-2xx
 * reply.
 */
package app.gateway

import app.data.model.NotificationDto
import app.model.NewNotificationsCount
import app.model.NotificationsDisplayedRequestBody
import app.model.NotificationsReadRequestBody
import app.model.enums.Language
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The notifications hub REST service, on the "NotificationRetrofit" (base URL
 * AppLinkConfig.baseUrl()); ApiGateway wraps it.
 */
interface GatewayApi {
    /** Deletes the notification with this id. */
    @DELETE("hub/notifications/{id}")
    suspend fun submitTimestamp(@Path("id") id: Long)

    @GET("hub/notifications/count")
    suspend fun getNotificationsCount(): NewNotificationsCount

    /**
     * One page of notifications in the given language; fromDate is the id of the last notification
     * already loaded, so the page starts after it (null for the first page).
     */
    @GET("hub/notifications")
    suspend fun fetchItems(
        @Query("myProfile") myProfile: Boolean,
        @Query("language") statusFilter: Language?,
        @Query("lastId") fromDate: Long?,
    ): List<NotificationDto>

    /**
     * The converter serialises the request body; the reply body is ignored.
     */
    @POST("hub/notifications/displayed")
    suspend fun markDisplayed(@Body request: NotificationsDisplayedRequestBody)

    @POST("hub/notifications/read")
    suspend fun markRead(@Body request: NotificationsReadRequestBody)
}
