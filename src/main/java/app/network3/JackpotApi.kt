/*
 * Reads jackpot tickers and live winners from PHP endpoints; the parameter names differ from the
 * query names they fill.
 */
package app.network3

import fortuna.vegas.android.data.model.retrofit.response.JackpotTickersThirdPartyResponseItem
import fortuna.vegas.android.data.model.retrofit.response.RecentWinItem

import retrofit2.http.GET
import retrofit2.http.Query

interface JackpotApi {
    /**
     * platformType is sent as country and locationBased as total, e.g. total=true.
     */
    @GET("get-jackpots.php")
    suspend fun getJackpots(@Query("country") platformType: String, @Query("total") locationBased: Boolean): List<JackpotTickersThirdPartyResponseItem>

    /**
     * A null jackpotType leaves out the provider query.
     */
    @GET("get-jackpots.php")
    suspend fun getJackpotsByProvider(@Query("country") platformType: String, @Query("provider") jackpotType: String?): List<JackpotTickersThirdPartyResponseItem>

    /**
     * brandId is sent as the country query.
     */
    @GET("get-winners-live.php")
    suspend fun getLiveWinners(@Query("country") brandId: String): List<RecentWinItem>
}
