package app.network3;

import fortuna.vegas.android.data.model.retrofit.response.Jackpot;

import kotlin.coroutines.Continuation;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Url;

public interface ListContentApi {
    @GET
    Object getContentList(@Url String url, Continuation<? super List<Jackpot>> continuation);
}
