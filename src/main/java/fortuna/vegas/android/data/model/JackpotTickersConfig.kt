/*
 * Groups jackpot ticker settings: third-party and Playtech switches, URL and step speeds, per-key
 * step values, a nullable max amount, and nullable new-CMS timing fields.
 */
package fortuna.vegas.android.data.model

data class JackpotTickersConfig(
    val thirdPartyActivated: Boolean,
    val thirdPartyProviders: List<String>,
    val thirdPartyStepSpeedMilli: Long,
    val thirdPartyStepValues: Map<String, Double>,
    val playtechActivated: Boolean,
    val playtechUrl: String,
    val isNewJackpotApiEnabled: Boolean = false,
    val newCmsStepSpeedMilli: Long?,
    val newCmsStartPercentage: Double?,
    val newCmsDurationMins: Long?,
    val playtechStepSpeedMilli: Long,
    val maxAmount: Double?
)
