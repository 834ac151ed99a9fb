/*
 * Retrofit service that issues a GET to a caller-supplied full URL, sends XML content headers, and
 * returns the parsed body as CasinoInfo.
 */
package app.network3;

import fortuna.vegas.android.data.model.retrofit.response.CasinoInfo;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Url;

public interface XmlApi {
    @Headers({"Content-Type: text/xml", "Accept-Charset: utf-8"})
    @GET
    Call<CasinoInfo> getXmlResponse(@Url String url);
}
