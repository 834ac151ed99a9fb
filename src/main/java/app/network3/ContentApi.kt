/*
 * Fetches country information as CountryInfo from a URL the caller supplies.
 */
package app.network3

import fortuna.vegas.android.data.model.retrofit.response.CountryInfo

import retrofit2.http.GET
import retrofit2.http.Url

interface ContentApi {
    @GET
    suspend fun getContent(@Url url: String?): CountryInfo
}
