/*
 * Mutable data holder pairing a push token and marketing flag with platform, application and
 * username.
 */
package app.request

data class NotificationBody(
    var fcmToken: String,
    var mkt: Boolean,
    var platform: String,
    var application: String,
    var username: String
)
