/*
 * Posts any body to a caller-supplied URL and parses the answer as PersonalizedCategoryResponse.
 */
package app.network3

import fortuna.vegas.android.data.model.retrofit.response.PersonalizedCategoryResponse

import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Url

interface PostApi {
    @POST
    suspend fun submitPayload(@Url url: String, @Body body: Any?): PersonalizedCategoryResponse
}
