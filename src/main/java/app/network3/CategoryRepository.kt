/*
 * Posts a caller-supplied body to one fixed categories endpoint via PostApi.submitPayload, run
 * through runApiCall on the IO dispatcher, yielding a Resource<PersonalizedCategoryResponse>.
 */
package app.network3

import app.loginstate.runApiCall
import fortuna.vegas.android.data.model.retrofit.response.PersonalizedCategoryResponse
import kotlinx.coroutines.Dispatchers

class CategoryRepository(
    private val apiClient: PostApi,
) {

    /**
     * Same endpoint for every call; only the body varies, and null is forwarded as is.
     */
    private val url =
        "https://pgg.bit.ptecha.io/v2/categories"

    // ---------------------------------------------------------
    // USE RUNAPICALL → RETURNS RESOURCE<T>
    // ---------------------------------------------------------
    suspend fun fetchCategories(
        body: Any?,

    ): Resource<PersonalizedCategoryResponse> =
        runApiCall(Dispatchers.IO) {
            apiClient.submitPayload(
                url,
                body
            )
        }

}
