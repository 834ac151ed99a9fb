package app.network3;

import fortuna.vegas.android.data.model.retrofit.response.GameUrlTemplate;
import fortuna.vegas.android.data.model.retrofit.response.SessionLoginResponse;

import kotlin.coroutines.Continuation;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface SessionApi {
    @POST
    Object login(@Url String baseUrl, @Query("username") String username, @Query("sessionToken") String token, Continuation<? super SessionLoginResponse> continuation);

    @POST
    Object updateClient(@Url String baseUrl, Continuation<? super GameUrlTemplate> continuation);

    @GET
    Object getUrlTypes(@Url String baseUrl, @Query("urlTypeList") String urlTypeList, Continuation<? super GameUrlTemplate> continuation);
}
