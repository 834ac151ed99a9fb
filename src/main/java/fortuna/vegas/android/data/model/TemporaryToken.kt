/*
 * Pairs a token string with a username; neither can be null.
 */
package fortuna.vegas.android.data.model

data class TemporaryToken(
    val token: String,
    val username: String
)
