/*
 * Reads a login failure, builds message text from user errors and showMessage actions, and exposes
 * any showRedirect target.
 */
package fortuna.vegas.android.data.model.retrofit.response.error

import fortuna.vegas.android.data.model.retrofit.response.Actions

data class LoginErrorResponse(
  private val userErrors: List<UserErrors>? = null,
  private val actions: List<Actions>? = null,
  val message: String? = null
) {
  private companion object {
    const val SHOW_MESSAGE = "showMessage"
    const val SHOW_REDIRECT = "showRedirect"
  }

  val errorMessages: String
    get() {
      val userErrorsMessages = userErrors?.joinToString("\n") { it.message } ?: ""
      val actionsMessages =
        actions?.filter { it.actionType == SHOW_MESSAGE }
          ?.joinToString("\n") { it.playerMessage ?: "" } ?: ""
      // A newline goes between the two groups only when both have visible text; otherwise they are
      // joined directly, so an empty group adds nothing.
      return when {
        userErrorsMessages.isNotBlank() && actionsMessages.isNotBlank() -> "$userErrorsMessages\n$actionsMessages"
        else -> "$userErrorsMessages$actionsMessages"
      }
    }

  /**
   * Returns null when actions is null or no action has type showRedirect.
   */
  fun getRedirectUrl(): String? {
    return actions?.firstOrNull { it.actionType == SHOW_REDIRECT }?.url
  }

  val isShowRedirect: Boolean
    get() = actions?.any { it.actionType == SHOW_REDIRECT } ?: false
}
