/*
 * Extension functions that mutate a LoginBody in place and return the same instance, so they chain
 * after construction.
 */
package app.request

import android.os.Build

fun LoginBody.withDeviceInfo(
    deviceId: String,
): LoginBody {
    // Reads the running device's Build constants, joining brand and model with a space.
    this.deviceType = "${Build.BRAND} ${Build.MODEL}"
    this.delivery_platform = "Native Proprietary"
    this.osName = "Android ${Build.VERSION.RELEASE}"
    this.deviceId = deviceId
    this.clientType = "CASINO"
    this.device_type = "casino"
    this.client_platform = "download"
    this.os_name = "Android ${Build.VERSION.RELEASE}"
    this.device_id = deviceId

    return this
}

fun LoginBody.withParallelLoginInfo(): LoginBody {
    // Overwrites any parallel-login values passed at construction.
    allSessions = false
    realMode = true
    behavior = "root"
    invalidateRememberMe = true

    return this
}
