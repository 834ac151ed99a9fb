package app.network3;

import fortuna.vegas.android.data.model.CarouselItem;
import fortuna.vegas.android.data.model.CategoryItem;
import fortuna.vegas.android.data.model.CollectionItem;
import fortuna.vegas.android.data.model.retrofit.response.AppConfig;
import fortuna.vegas.android.data.model.retrofit.response.AppVersionInfo;
import fortuna.vegas.android.data.model.retrofit.response.GameList;
import fortuna.vegas.android.data.model.retrofit.response.MultipleTranslationsResponse;
import fortuna.vegas.android.data.model.retrofit.response.PlayerTag;
import fortuna.vegas.android.data.model.retrofit.response.ProviderResponseItem;
import fortuna.vegas.android.data.model.retrofit.response.QuickNavigationWrapper;
import fortuna.vegas.android.data.model.retrofit.response.Translations;
import fortuna.vegas.android.data.model.retrofit.response.WebMessageResponseItem;

import app.request.NotificationBody;

import kotlin.coroutines.Continuation;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface VegasApi {
    @GET("app/configuration?type=VAOS")
    Object getAppConfiguration(Continuation<? super AppConfig> continuation);

    @GET("vegasapp/carousel")
    @Headers({"platform: android"})
    Object getCarousel(Continuation<? super List<CarouselItem>> continuation);

    @GET("vegasapp/categories?platform=android&size=128")
    Object getCategories(Continuation<? super List<CategoryItem>> continuation);

    @GET("vegasapp/games")
    Object getGames(Continuation<? super GameList> continuation);

    @GET("multilang/translations")
    Object getLocalizedTranslations(@Header("timestamp") long timestamp, @Header("platform") String platform, @Header("locales") String locales, Continuation<? super MultipleTranslationsResponse> continuation);

    @GET("vegas/quicknavigation/128")
    @Headers({"channel: VAOS"})
    Object getQuickNavigation(Continuation<? super QuickNavigationWrapper> continuation);

    @GET("v1/vegas/provider?platform=android&size=128")
    Object getProviders(Continuation<? super List<ProviderResponseItem>> continuation);

    @GET("vegasapp/playertags")
    Object getPlayerTags(Continuation<? super List<PlayerTag>> continuation);

    @GET("vegasapp/themes?platform=android&size=128")
    Object getThemes(Continuation<? super List<CollectionItem>> continuation);

    @GET("translations")
    Object getTranslations(@Header("timestamp") long timestamp, @Header("platform") String platform, Continuation<? super Translations> continuation);

    @GET("app/version/info?type=VAOS")
    Object getVersionInfo(Continuation<? super AppVersionInfo> continuation);

    @GET("webmessages")
    Object getWebMessages(Continuation<? super List<WebMessageResponseItem>> continuation);

    @POST("notify/configure")
    Object notifyConfigure(@Body NotificationBody notificationBody, Continuation<Object> continuation);
}
