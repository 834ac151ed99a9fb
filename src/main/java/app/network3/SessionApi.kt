/*
 * Session calls whose endpoint URL always comes from the caller through the @Url parameter.
 */
package app.network3

import fortuna.vegas.android.data.model.retrofit.response.GameUrlTemplate
import fortuna.vegas.android.data.model.retrofit.response.PlayLoginResponse as SessionLoginResponse

import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url

interface SessionApi {
    /**
     * xUserToken is sent as username and deviceId as sessionToken; a null value is left out of the
     * query.
     */
    @POST
    suspend fun login(@Url customToken: String, @Query("username") xUserToken: String?, @Query("sessionToken") deviceId: String?): SessionLoginResponse

    @POST
    suspend fun updateClient(@Url userToken: String): GameUrlTemplate

    @GET
    suspend fun getUrlTypes(@Url PromoCode: String, @Query("urlTypeList") xSportBookType: String?): GameUrlTemplate
}
