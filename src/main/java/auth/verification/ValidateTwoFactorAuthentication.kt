/*
 * Wraps a two-factor validation request under the JSON key twoFactorValidation.
 */
package auth.verification

import com.google.gson.annotations.SerializedName as FieldKey

data class ValidateTwoFactorAuthentication(
    @FieldKey("twoFactorValidation")
    val twoFactorValidation: TwoFactorValidationRequest
)
