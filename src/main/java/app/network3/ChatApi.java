package app.network3;

import kotlin.coroutines.Continuation;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ChatApi {
    @GET("cms/chat?channel=VAOS")
    Object getChat(@Query("site") String site, @Query("url") String url, Continuation<? super fortuna.vegas.android.data.model.retrofit.response.SiteConfig> continuation);
}
