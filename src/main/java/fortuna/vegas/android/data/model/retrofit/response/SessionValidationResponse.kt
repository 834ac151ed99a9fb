/*
 * Wraps an optional list of untyped key-value maps for session validation.
 */
package fortuna.vegas.android.data.model.retrofit.response

data class SessionValidationResponse(
    val sessionValidationData: List<Map<String, Any?>>?,
)
