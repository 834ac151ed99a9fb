/*
 * Carries one flag saying whether to show a trust-device option.
 */
package fortuna.vegas.android.data.model.retrofit.response

data class TwoFactorRequired(
    val showTrustDeviceOption: Boolean
)
