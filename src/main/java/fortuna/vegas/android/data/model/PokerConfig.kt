/*
 * Holds two deeplinks, a package name, a launch flag and optional crossell image strings for a
 * poker app.
 */
package fortuna.vegas.android.data.model

data class PokerConfig(
    val authorizedDeeplink: String,
    val unauthorizedDeeplink: String,
    val appPackage: String,
    val launchPokerApp: Boolean,
    val crossellLogo: String = "",
    val crossellImage: String = "",
)
