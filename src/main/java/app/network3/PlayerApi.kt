/*
 * Declares the player-account Retrofit calls: bonuses, favourites, payment statistics, consent,
 * waiting messages, URL maps and the client overview. Every call is a suspend function whose path
 * is relative to the Retrofit base URL. A call throws on a non-2xx answer instead of returning.
 */
package app.network3

import fortuna.vegas.android.data.model.retrofit.response.BonusDetails
import fortuna.vegas.android.data.model.retrofit.response.BonusItem
import fortuna.vegas.android.data.model.retrofit.response.FavoriteGamesResponse
import fortuna.vegas.android.data.model.retrofit.response.PaymentStatisticsResponse
import fortuna.vegas.android.data.model.retrofit.response.StatusMessage
import fortuna.vegas.android.data.model.retrofit.response.UrlsMapResult
import fortuna.vegas.android.data.model.retrofit.response.UrlsResult
import fortuna.vegas.android.data.model.retrofit.response.RalriRo
import fortuna.vegas.android.data.model.entity.ClientEntity

import app.request.ActivePromotionsRequest
import app.request.FavoriteGamesRequest

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query

interface PlayerApi {
    @POST("player/gamingBonuses")
    suspend fun getGamingBonuses(@Body activePromotionsRequest: ActivePromotionsRequest): RalriRo

    @GET("player/bonuses?statusFilter=current")
    suspend fun getCurrentBonuses(): RalriRo

    /**
     * urlType travels as a request header here, while getUrlsMap sends it as a query.
     */
    @GET("client/getUrlResponse")
    suspend fun getUrlResponse(@Header("urlType") urlType: String): UrlsResult

    /**
     * No result is declared, so only whether the call succeeds or throws matters; any response
     * body is discarded.
     */
    @POST("startMobilePhoneVerification")
    suspend fun startPhoneVerification()

    @GET("paymentStatistics")
    suspend fun getPaymentStatistics(): PaymentStatisticsResponse

    @POST("player/favorites")
    suspend fun setPlayerFavorites(@Body favoriteGamesRequest: FavoriteGamesRequest)

    /**
     * All three values go as headers, and clientId is written as its decimal text.
     */
    @POST("client/setconsent")
    suspend fun setConsent(@Header("status") status: String, @Header("clientId") clientId: Int, @Header("username") username: String): StatusMessage

    @GET("player/favorites")
    suspend fun getFavorites(@Query("requestedFavorites") requestedFavorites: String): FavoriteGamesResponse

    /**
     * Both flags are sent in the query as true or false.
     */
    @GET("player/bonusDetails")
    suspend fun getBonusDetails(@Query("bonusId") bonusId: String, @Query("returnBonusTemplateDetails") returnBonusTemplateDetails: Boolean, @Query("returnGamingContexts") returnGamingContexts: Boolean): BonusDetails

    /**
     * Retrofit repeats the parameter, so both values go as type=…&type=… in the query.
     */
    @GET("client/waitingMessages")
    suspend fun getWaitingMessages(@Query("type") type: String, @Query("type") otherType: String): List<BonusItem>

    @GET("urlsMap")
    suspend fun getUrlsMap(@Query("urlType") urlType: String): UrlsMapResult

    @GET("clientOverview")
    suspend fun getClientOverview(): ClientEntity
}
