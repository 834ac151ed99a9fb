/*
 * Two flags for two-factor setup: showing the resend button and the trusted-device default.
 */
package fortuna.vegas.android.data.model

data class TwoFactorConfig(
    val showResendButton: Boolean,
    val trustedDeviceDefaultValue: Boolean
)
