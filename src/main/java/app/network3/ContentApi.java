package app.network3;

import fortuna.vegas.android.data.model.retrofit.response.CountryInfo;

import kotlin.coroutines.Continuation;

import retrofit2.http.GET;
import retrofit2.http.Url;

public interface ContentApi {
    @GET
    Object getContent(@Url String url, Continuation<? super CountryInfo> continuation);
}
