/*
 * With Gson the number serialises nested: mobilePhoneVerification holds an object whose number key
 * carries the string.
 */
package auth.verification

import com.google.gson.annotations.SerializedName as FieldKey

/**
 * Wraps the phone number so it sits under the "mobilePhoneVerification" key.
 */
data class MobilePhoneVerification(
    @FieldKey("mobilePhoneVerification")
    val mobilePhoneVerification: MobilePhoneNumber
)

data class MobilePhoneNumber(
    @FieldKey("number")
    val number: String
)
