package app.network3;

import kotlin.Unit;

import fortuna.vegas.android.data.model.retrofit.response.BonusDetails;
import fortuna.vegas.android.data.model.retrofit.response.BonusItem;
import fortuna.vegas.android.data.model.retrofit.response.FavoriteGamesResponse;
import fortuna.vegas.android.data.model.retrofit.response.PaymentStatisticsResponse;
import fortuna.vegas.android.data.model.retrofit.response.StatusMessage;
import fortuna.vegas.android.data.model.retrofit.response.UrlsMapResult;
import fortuna.vegas.android.data.model.retrofit.response.UrlsResult;
import fortuna.vegas.android.data.model.retrofit.response.RalriRo;
import fortuna.vegas.android.data.model.entity.ClientEntity;

import app.request.ActivePromotionsRequest;
import app.request.FavoriteGamesRequest;

import kotlin.coroutines.Continuation;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface PlayerApi {
    @POST("player/gamingBonuses")
    Object getGamingBonuses(@Body ActivePromotionsRequest activePromotionsRequest, Continuation<? super RalriRo> continuation);

    @GET("player/bonuses?statusFilter=current")
    Object getCurrentBonuses(Continuation<? super RalriRo> continuation);

    @GET("client/getUrlResponse")
    Object getUrlResponse(@Header("urlType") String urlType, Continuation<? super UrlsResult> continuation);

    @POST("startMobilePhoneVerification")
    Object startPhoneVerification(Continuation<? super Unit> continuation);

    @GET("paymentStatistics")
    Object getPaymentStatistics(Continuation<? super PaymentStatisticsResponse> continuation);

    @POST("player/favorites")
    Object setPlayerFavorites(@Body FavoriteGamesRequest favoriteGamesRequest, Continuation<? super Unit> continuation);

    @POST("client/setconsent")
    Object setConsent(@Header("status") String status, @Header("clientId") int clientId, @Header("username") String username, Continuation<? super StatusMessage> continuation);

    @GET("player/favorites")
    Object getFavorites(@Query("requestedFavorites") String requestedFavorites, Continuation<? super FavoriteGamesResponse> continuation);

    @GET("player/bonusDetails")
    Object getBonusDetails(@Query("bonusId") String bonusId, @Query("returnBonusTemplateDetails") boolean returnBonusTemplateDetails, @Query("returnGamingContexts") boolean returnGamingContexts, Continuation<? super BonusDetails> continuation);

    @GET("client/waitingMessages")
    Object getWaitingMessages(@Query("type") String type, @Query("type") String otherType, Continuation<? super List<BonusItem>> continuation);

    @GET("urlsMap")
    Object getUrlsMap(@Query("urlType") String urlType, Continuation<? super UrlsMapResult> continuation);

    @GET("clientOverview")
    Object getClientOverview(Continuation<? super ClientEntity> continuation);
}
