package app.network3

import fortuna.vegas.android.data.model.retrofit.response.JackpotTickersThirdPartyResponseItem
import fortuna.vegas.android.data.model.retrofit.response.RecentWinItem

import retrofit2.http.GET
import retrofit2.http.Query

interface JackpotApi {
    @GET("get-jackpots.php")
    suspend fun getJackpots(@Query("country") country: String, @Query("total") total: Boolean): List<JackpotTickersThirdPartyResponseItem>

    @GET("get-jackpots.php")
    suspend fun getJackpotsByProvider(@Query("country") country: String, @Query("provider") provider: String?): List<JackpotTickersThirdPartyResponseItem>

    @GET("get-winners-live.php")
    suspend fun getLiveWinners(@Query("country") country: String): List<RecentWinItem>
}
