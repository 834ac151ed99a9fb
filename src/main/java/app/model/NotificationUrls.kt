/*
 * Gson maps the JSON key "android" onto androidUrl, which may be absent.
 */
package app.model

import com.google.gson.annotations.SerializedName

data class NotificationUrls(
    @SerializedName("android")
    val androidUrl: String? = null
)
