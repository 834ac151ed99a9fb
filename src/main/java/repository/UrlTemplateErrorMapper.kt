/*
 * Builds a NetworkResult<NewUrlTemplateResponse> error from an error kind, optional status code,
 * message and response body, which gives UrlTemplateSafeCall failure values of its success type.
 */
package repository

import feg.android.lib.myaccount.data.model.retrofit.NewUrlTemplateResponse
import app.network.ErrorKind
import app.network.NetworkResult
import okhttp3.ResponseBody

class UrlTemplateErrorMapper {

    suspend fun mapError(
        errorKind: ErrorKind,
        statusCode: Int?,
        message: String?,
        errorBody: ResponseBody? = null
    ): NetworkResult<NewUrlTemplateResponse> {
        return NetworkResult.error(
            errorKind,
            statusCode,
            message,
            errorBody
        )
    }
}
