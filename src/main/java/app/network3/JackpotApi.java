package app.network3;

import fortuna.vegas.android.data.model.retrofit.response.JackpotTickersThirdPartyResponseItem;
import fortuna.vegas.android.data.model.retrofit.response.RecentWinItem;

import kotlin.coroutines.Continuation;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface JackpotApi {
    @GET("get-jackpots.php")
    Object getJackpots(@Query("country") String country, @Query("total") boolean total, Continuation<? super List<JackpotTickersThirdPartyResponseItem>> continuation);

    @GET("get-jackpots.php")
    Object getJackpotsByProvider(@Query("country") String country, @Query("provider") String provider, Continuation<? super List<JackpotTickersThirdPartyResponseItem>> continuation);

    @GET("get-winners-live.php")
    Object getLiveWinners(@Query("country") String country, Continuation<? super List<RecentWinItem>> continuation);
}
