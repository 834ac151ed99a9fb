package auth.verification

import com.google.gson.annotations.SerializedName as FieldKey

/**
 * Wraps the accepted terms version so it sits under the "termsAndConditions" key.
 */
data class TermsAndConditionsVerification(
    @FieldKey("termsAndConditions")
    val termsAndConditions: TermsAndConditionsData
)

/**
 * [signature] is the version of the terms accepted; null when none was given.
 */
data class TermsAndConditionsData(
    @FieldKey("signature")
    val signature: String?
)
