package app.network3;

import fortuna.vegas.android.data.model.retrofit.response.PersonalizedCategoryResponse;

import kotlin.coroutines.Continuation;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface PostApi {
    @POST
    Object submitPayload(@Url String url, @Body Object body, Continuation<? super PersonalizedCategoryResponse> continuation);
}
