/*
 * A closed set of session validation cases, so a when over it can be exhaustive without an else.
 * Invalid keeps the server entry as a map of untyped values.
 */
package app.loginstate

/**
 * A validation the server still requires of the logged-in session (one entry of the
 * validate-login-session response's sessionValidationData).
 */
sealed class ValidationItem {
    /** A validation that is not yet satisfied; [data] is the entry as the server sent it. */
    data class Invalid(val data: Map<String, Any?>) : ValidationItem()

    /** The device is not trusted yet; [value] says whether the trust option is offered. */
    data class TrustedDevice(val value: Boolean?) : ValidationItem()

    /**
     * Carries no data, so one shared instance stands for every registration case; as a data object
     * it also has equality and a toString of its own name.
     */
    data object Registration : ValidationItem()

    /** The mobile number is not verified; [value] says whether to start the SMS code at once. */
    data class MobileVerification(val value: Boolean) : ValidationItem()

    /** New terms to accept: [first] is the terms page, [second] its version. */
    data class Terms(val first: String, val second: String) : ValidationItem()
}
