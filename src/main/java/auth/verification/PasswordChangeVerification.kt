/*
 * With Gson this serialises as a passwordChange object holding the oldPassword and newPassword
 * strings; FieldKey is SerializedName under another name.
 */
package auth.verification

import com.google.gson.annotations.SerializedName as FieldKey

/**
 * Wraps the old and new password so they sit under the "passwordChange" key.
 */
data class PasswordChangeVerification(
    @FieldKey("passwordChange")
    val passwordChange: PasswordChangeData
)

data class PasswordChangeData(
    @FieldKey("oldPassword")
    val oldPassword: String,
    @FieldKey("newPassword")
    val newPassword: String
)
