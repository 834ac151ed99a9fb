package auth.verification

/**
 * Body of the validate-login-session call: the validation requests, sent under the same key the
 * response answers with. An empty list only asks whether the session still needs any validation.
 */
data class RequestData(
    val sessionValidationData: List<Any> = emptyList(),
)
