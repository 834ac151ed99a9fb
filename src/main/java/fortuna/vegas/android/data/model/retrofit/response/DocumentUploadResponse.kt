/*
 * Holds the access token, reference, sent date and session id.
 */
package fortuna.vegas.android.data.model.retrofit.response

data class DocumentUploadResponse(
    var accessToken: String,
    var reference: String,
    var sentDate: String,
    var sessionId: String
)
