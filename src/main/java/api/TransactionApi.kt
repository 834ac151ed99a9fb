/*
 * Retrofit interface: getTransactionHistory posts the request body with channel and refresh
 * headers, and getUrlResponse fetches a URL template chosen by a header.
 */
package api

import feg.android.lib.myaccount.data.model.retrofit.GetTransactionHistoryRequestBody
import feg.android.lib.myaccount.data.model.retrofit.NewUrlTemplateResponse

import transactions.TransactionHistoryResponse

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST

/**
 * Network endpoints for transaction history and URL templates; each call is a suspend function.
 */
interface TransactionApi {
    // By default the channel is "mobile" and the refresh flag is true.
    @POST("client/detailedTransactionHistory")
    suspend fun getTransactionHistory(@Body getTransactionHistoryRequestBody: GetTransactionHistoryRequestBody, @Header("channel") channel: String = "mobile", @Header("refresh") refresh: Boolean = true): TransactionHistoryResponse

    /**
     * The urlType header alone picks the template; the request has no body and no query.
     */
    @GET("client/getUrlResponse")
    suspend fun getUrlResponse(@Header("urlType") urlType: String): NewUrlTemplateResponse
}
