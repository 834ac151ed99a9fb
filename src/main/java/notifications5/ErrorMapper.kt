/*
 * Builds an error NetworkResult by handing the error kind, optional status code, message and body
 * unchanged to NetworkResult.error.
 */
package notifications5

import app.network.ErrorKind
import app.network.NetworkResult
import okhttp3.ResponseBody

object ErrorMapper : SuspendErrorBuilder {
    override suspend operator fun invoke(
        type: ErrorKind,
        statusCode: Int?,
        message: String?,
        errorBody: ResponseBody?
    ): NetworkResult<Nothing> = NetworkResult.error(type, statusCode, message, errorBody)
}
