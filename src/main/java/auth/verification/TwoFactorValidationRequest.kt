package auth.verification

import com.google.gson.annotations.SerializedName as FieldKey

/**
 * The SMS code, whether to trust this device (1 or 0) and the name the device is trusted under.
 */
data class TwoFactorValidationRequest(
    @FieldKey("token")
    val token: String,
    @FieldKey("rememberDevice")
    val rememberDevice: Int,
    @FieldKey("deviceName")
    val deviceName: String
)
