/*
 * Carries the result of a login call. passwordChangeRequired defaults to false, and every other
 * argument must be passed explicitly, even when it is null.
 */
package fortuna.vegas.android.data.model.retrofit.response

class LoginResponse(
    var logged: Boolean,
    var tcUrl: String?,
    var tcVersion: String?,
    var betsysId: Int,
    var passwordChangeRequired: Boolean = false,
    var playerMessage: String?,
    var notificationToken: String?,
    var rememberMeToken: String?,
    var twoFactorRequired: TwoFactorRequired?
)
