/*
 * Password-change outcomes; message holds optional server text, shared per constant.
 */
package app.password

enum class PasswordValidation(var message: String? = null) {
    NEW_PASSWORD,
    NEW_LENGTH,
    NEW_INVALID,
    NEW_CONFIRM,
    CONFIRM_INVALID,
    CLEAR_ALL,
    SUCCESS,
    FAILURE
}
