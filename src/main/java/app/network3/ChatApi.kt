/*
 * Fetches VAOS channel chat settings; a null site or url is omitted from the query.
 */
package app.network3

import retrofit2.http.GET
import retrofit2.http.Query

interface ChatApi {
    @GET("cms/chat?channel=VAOS")
    suspend fun getChat(@Query("site") site: String?, @Query("url") url: String?): fortuna.vegas.android.data.model.retrofit.response.SiteConfig
}
