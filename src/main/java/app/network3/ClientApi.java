package app.network3;

import fortuna.vegas.android.data.model.retrofit.response.DocumentUploadResponse;
import fortuna.vegas.android.data.model.retrofit.response.LoginResponse;
import fortuna.vegas.android.data.model.retrofit.response.LogoutResponse;
import fortuna.vegas.android.data.model.retrofit.response.SessionValidationResponse;

import app.request.InitiateDocumentBody;
import app.request.LoginBody;
import app.request2.RequestData;

import kotlin.coroutines.Continuation;

import java.util.List;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface ClientApi {
    @GET("client/favourite/game")
    Object getFavouriteGames(Continuation<? super List<String>> continuation);

    @Multipart
    @POST("mail/send")
    Object sendMail(@Part("firstName") RequestBody firstName, @Part("surName") RequestBody surName, @Part("userName") RequestBody userName, @Part("email") RequestBody email, @Part("topic") RequestBody topic, @Part("message") RequestBody message, @Part("osVersion") RequestBody osVersion, @Part("appVersion") RequestBody appVersion, @Part("phoneVersion") RequestBody phoneVersion, Continuation<? super ResponseBody> continuation);

    @POST("client/initiateDocumentUpload")
    Object initiateDocumentUpload(@Body InitiateDocumentBody initiateDocumentBody, Continuation<? super DocumentUploadResponse> continuation);

    @GET
    Object reportInactivity(@Url String url, @Query("millisFromLastAction") int millisFromLastAction, Continuation<? super ResponseBody> continuation);

    @POST("v1/bonus/submit")
    Object submitBonus(@Query("bonusIdentifier") String bonusIdentifier, @Query("accept") boolean accept, Continuation<? super ResponseBody> continuation);

    @POST
    Object submitData(@Body LoginBody loginBody, @Url String url, Continuation<? super LogoutResponse> continuation);

    @POST
    Object submitEvent(@Body RequestData requestData, @Url String url, Continuation<? super SessionValidationResponse> continuation);

    @POST
    Object submitForm(@Body LoginBody loginBody, @Url String url, Continuation<? super LoginResponse> continuation);
}
