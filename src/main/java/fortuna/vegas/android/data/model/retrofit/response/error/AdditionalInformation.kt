/*
 * Holds service error details and merges its user error messages into one display text.
 */
package fortuna.vegas.android.data.model.retrofit.response.error

data class AdditionalInformation(
  val actions: Any,
  val errorText: String,
  val serviceErrorCode: Int,
  val type: String,
  val userErrors: List<UserErrors>
) {
  /**
   * An empty list, or messages that are all blank, gives null.
   */
  val userErrorMessage: String? get() =
    userErrors.joinToString("\n") { it.message }.takeUnless { it.isBlank() }
}
