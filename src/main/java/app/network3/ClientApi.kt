/*
 * Declares Retrofit suspend calls for client account actions: favourites, the contact mail,
 * document upload, inactivity reports, bonus acceptance and form posts. A non-2xx answer makes a
 * call throw instead of returning.
 */
package app.network3

import fortuna.vegas.android.data.model.retrofit.response.DocumentUploadResponse
import fortuna.vegas.android.data.model.retrofit.response.LoginResponse
import fortuna.vegas.android.data.model.retrofit.response.LogoutResponse
import fortuna.vegas.android.data.model.retrofit.response.SessionValidationResponse

import app.request.InitiateDocumentBody
import app.request.LoginBody
import auth.verification.RequestData

import okhttp3.RequestBody
import okhttp3.ResponseBody

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query
import retrofit2.http.Url

interface ClientApi {
    @GET("client/favourite/game")
    suspend fun getFavouriteGames(): List<String>

    /**
     * Each field travels as its own named part, so callers wrap every value in a RequestBody; the
     * caller owns the returned ResponseBody and must close it.
     */
    @Multipart
    @POST("mail/send")
    suspend fun sendMail(@Part("firstName") firstName: RequestBody, @Part("surName") surName: RequestBody, @Part("userName") userName: RequestBody, @Part("email") email: RequestBody, @Part("topic") topic: RequestBody, @Part("message") message: RequestBody, @Part("osVersion") osVersion: RequestBody, @Part("appVersion") appVersion: RequestBody, @Part("phoneVersion") phoneVersion: RequestBody): ResponseBody

    @POST("client/initiateDocumentUpload")
    suspend fun initiateDocumentUpload(@Body initiateDocumentBody: InitiateDocumentBody): DocumentUploadResponse

    /**
     * The caller supplies the whole target URL, and the idle time is added as a query, e.g.
     * millisFromLastAction=30000.
     */
    @GET
    suspend fun reportInactivity(@Url url: String, @Query("millisFromLastAction") millisFromLastAction: Int): ResponseBody

    @POST("v1/bonus/submit")
    suspend fun submitBonus(@Query("bonusIdentifier") bonusIdentifier: String, @Query("accept") accept: Boolean): ResponseBody

    /**
     * These three posts take their endpoint from url and differ only in body and in the type the
     * answer is parsed into.
     */
    @POST
    suspend fun submitData(@Body loginBody: LoginBody, @Url url: String): LogoutResponse

    @POST
    suspend fun submitEvent(@Body requestData: RequestData, @Url url: String): SessionValidationResponse

    @POST
    suspend fun submitForm(@Body loginBody: LoginBody, @Url url: String): LoginResponse
}
