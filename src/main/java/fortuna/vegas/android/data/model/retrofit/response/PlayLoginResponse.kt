/*
 * Holds an error code with optional error text.
 */
package fortuna.vegas.android.data.model.retrofit.response

data class PlayLoginResponse(
    val errorCode: Int,
    val errorText: String?
) {
    /**
     * A null errorText is printed literally as null.
     */
    fun asText(): String {
        return "Response(error_code=$errorCode, error_message=${errorText})"
    }
}
