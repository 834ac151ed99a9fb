package app.network3

import fortuna.vegas.android.data.model.retrofit.response.GameUrlTemplate
import fortuna.vegas.android.data.model.retrofit.response.SessionLoginResponse

import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url

interface SessionApi {
    @POST
    suspend fun login(@Url baseUrl: String, @Query("username") username: String?, @Query("sessionToken") token: String?): SessionLoginResponse

    @POST
    suspend fun updateClient(@Url baseUrl: String): GameUrlTemplate

    @GET
    suspend fun getUrlTypes(@Url baseUrl: String, @Query("urlTypeList") urlTypeList: String?): GameUrlTemplate
}
