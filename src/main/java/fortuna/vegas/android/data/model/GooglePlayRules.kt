/*
 * Bundles boolean switches and two integer counts for app updates, rating prompts, geolocation,
 * the footer and age gating.
 */
package fortuna.vegas.android.data.model

data class GooglePlayRules(
    val updateApp: Boolean,
    val updateSportsbookApp: Boolean,
    val sportAppPackage: String,
    val rateApp: Boolean,
    val rateAppAfterLogins: Int,
    val rateAppRepeatAfterDays: Int,
    val geoLocationEnabled: Boolean,
    val footer: Boolean,
    val isAgegatingEnabled: Boolean
)
