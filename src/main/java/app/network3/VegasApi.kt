/*
 * Declares the Retrofit calls for app setup and content: configuration, version info, carousel,
 * categories, games, providers, themes, player tags, quick navigation, translations and web
 * messages. Fixed filters sit in the path as query strings, so callers pass only the values that
 * change. A few calls add a constant header through @Headers.
 */
package app.network3

import fortuna.vegas.android.data.model.CarouselItem
import fortuna.vegas.android.data.model.CategoryItem
import fortuna.vegas.android.data.model.CollectionItem
import fortuna.vegas.android.data.model.retrofit.response.AppConfig
import fortuna.vegas.android.data.model.retrofit.response.AppVersionInfo
import fortuna.vegas.android.data.model.retrofit.response.GameList
import fortuna.vegas.android.data.model.retrofit.response.MultipleTranslationsResponse
import fortuna.vegas.android.data.model.retrofit.response.PlayerTag
import fortuna.vegas.android.data.model.retrofit.response.ProviderResponseItem
import fortuna.vegas.android.data.model.retrofit.response.QuickNavigationWrapper
import fortuna.vegas.android.data.model.retrofit.response.Translations
import fortuna.vegas.android.data.model.retrofit.response.WebMessageResponseItem

import app.request.NotificationBody

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST

interface VegasApi {
    @GET("app/configuration?type=VAOS")
    suspend fun getAppConfiguration(): AppConfig

    /**
     * The constant header platform: android is added only to this call.
     */
    @GET("vegasapp/carousel")
    @Headers("platform: android")
    suspend fun getCarousel(): List<CarouselItem>

    /**
     * size=128 is fixed in the query string here, as in getProviders and getThemes.
     */
    @GET("vegasapp/categories?platform=android&size=128")
    suspend fun getCategories(): List<CategoryItem>

    @GET("vegasapp/games")
    suspend fun getGames(): GameList

    /**
     * timestamp, platform and locales all go as headers, with timestamp written as its decimal
     * text.
     */
    @GET("multilang/translations")
    suspend fun getLocalizedTranslations(@Header("timestamp") timestamp: Long, @Header("platform") platform: String, @Header("locales") locales: String): MultipleTranslationsResponse

    @GET("vegas/quicknavigation/128")
    @Headers("channel: VAOS")
    suspend fun getQuickNavigation(): QuickNavigationWrapper

    @GET("v1/vegas/provider?platform=android&size=128")
    suspend fun getProviders(): List<ProviderResponseItem>

    @GET("vegasapp/playertags")
    suspend fun getPlayerTags(): List<PlayerTag>

    @GET("vegasapp/themes?platform=android&size=128")
    suspend fun getThemes(): List<CollectionItem>

    /**
     * Sends the same headers as getLocalizedTranslations except locales, and parses one
     * Translations object.
     */
    @GET("translations")
    suspend fun getTranslations(@Header("timestamp") timestamp: Long, @Header("platform") platform: String): Translations

    @GET("app/version/info?type=VAOS")
    suspend fun getVersionInfo(): AppVersionInfo

    @GET("webmessages")
    suspend fun getWebMessages(): List<WebMessageResponseItem>

    /**
     * The answer type is Any, so whatever the converter yields is returned untyped.
     */
    @POST("notify/configure")
    suspend fun notifyConfigure(@Body notificationBody: NotificationBody): Any
}
