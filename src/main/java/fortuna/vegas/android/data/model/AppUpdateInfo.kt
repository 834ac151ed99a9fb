package fortuna.vegas.android.data.model

/**
 * The hidden-production build's update, from the app configuration: where it is and its version.
 */
data class AppUpdateInfo(
    val updateUrl: String?,
    val updateVersion: String?
)
