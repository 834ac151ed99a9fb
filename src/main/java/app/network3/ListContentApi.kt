/*
 * Fetches a list of Jackpot entries from a caller-supplied URL.
 */
package app.network3

import fortuna.vegas.android.data.model.retrofit.response.Jackpot

import retrofit2.http.GET
import retrofit2.http.Url

interface ListContentApi {
    @GET
    suspend fun getContentList(@Url url: String): List<Jackpot>
}
