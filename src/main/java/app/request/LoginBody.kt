/*
 * Holds the login request fields. Gson uses each property name as its key unless @SerializedName
 * renames it. A body is built first, then filled in place by the LoginBodyKt extensions.
 */
package app.request

import com.google.gson.annotations.SerializedName

/**
 * Properties are var so the extension functions can overwrite them after construction; device data
 * is held twice, under camelCase and snake_case keys.
 */
data class LoginBody (
    var username: String,
    var password: String? = null,
    var deviceType: String,
    var delivery_platform: String,
    var osName: String,
    var deviceId: String,
    var rememberMe: Boolean = false,
    var rememberMeToken: String? = null,
    var clientType: String? = null,//Casino
    @SerializedName("client_id")
    var clientId: String = "your_client_id",
    @SerializedName("ims_temporary_token")
    var imsTempToken: String? = null,
    var device_type: String,
    var client_platform: String,
    var os_name: String,
    var device_id: String,

    // parallel login
    var allSessions: Boolean? = null,
    var realMode: Boolean? = null,
    var behavior: String? = null,
    var invalidateRememberMe: Boolean? = null
) {
    /**
     * Credential-only constructor: all eight device fields start as empty strings until
     * withDeviceInfo overwrites them.
     */
    constructor(
        username: String,
        password: String? = null,
        rememberMe: Boolean = false,
        rememberMeToken: String? = null,
        imsTempToken: String? = null
    ) : this(
        username = username,
        password = password,
        rememberMe = rememberMe,
        rememberMeToken = rememberMeToken,
        imsTempToken = imsTempToken,
        deviceType = "",
        delivery_platform = "",
        osName = "",
        deviceId = "",
        device_type = "",
        client_platform = "",
        os_name = "",
        device_id = ""
    )
}
