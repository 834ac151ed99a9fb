/*
 * Builds verification request bodies, each wrapping a single request object in a one-element
 * RequestData list.
 */
package auth.verification

object VerificationFactory {

    fun mobilePhoneVerification(number: String): RequestData {
        val request = MobilePhoneVerification(MobilePhoneNumber(number))
        return RequestData(listOf(request))
    }

    /**
     * Both passwords are placed in the request as given.
     */
    fun passwordChangeVerification(oldPassword: String, newPassword: String): RequestData {
        val request = PasswordChangeVerification(PasswordChangeData(oldPassword, newPassword))
        return RequestData(listOf(request))
    }

    fun twoFactorVerification(token: String, rememberMe: Boolean, deviceName: String): RequestData {
        // The flag is sent as a number: true becomes 1, false 0.
        val remember = if (rememberMe) 1 else 0
        val request = ValidateTwoFactorAuthentication(
            twoFactorValidation = TwoFactorValidationRequest(
                token,
                remember,
                deviceName
            )
        )
        return RequestData(listOf(request))
    }

    fun termsAndConditionsVerification(signature: String?): RequestData {
        // A null signature is passed through unchanged into TermsAndConditionsData.
        val request = TermsAndConditionsVerification(
            TermsAndConditionsData(signature = signature)
        )
        return RequestData(listOf(request))
    }
}
