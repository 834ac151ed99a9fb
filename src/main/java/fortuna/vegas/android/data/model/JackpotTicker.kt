/*
 * Holds one jackpot ticker's amount with two ways to compute its next value: a fixed step, or an
 * increment derived from new-CMS duration, speed and start percentage.
 */
package fortuna.vegas.android.data.model

data class JackpotTicker(
    val code: String,
    val provider: String,
    var amount: Double,
    var step: Double,
    val isNewCmsJackpot: Boolean = false,
    val delay: Long = 0L,
    val newCmsStepSpeedMilli: Long? = null,
    val newCmsStartPercentage: Double? = null,
    val newCmsDurationMins: Long? = null
) {

    /**
     * New-CMS form: provider is set to "totalAmount", step to 0.0 and delay to 0.
     */
    constructor(
        code: String,
        amount: Double,
        isNewCmsJackpot: Boolean,
        newCmsStepSpeedMilli: Long?,
        newCmsStartPercentage: Double?,
        newCmsDurationMins: Long?
    ) : this(
        code,
        "totalAmount",
        amount,
        0.0,
        isNewCmsJackpot,
        0L,
        newCmsStepSpeedMilli,
        newCmsStartPercentage,
        newCmsDurationMins
    )

    /**
     * Returns the next value without changing amount; each call adds a share of the current
     * amount.
     */
    fun getNewIncrementedAmount() : Double {
        // With the defaults (120 min, 15 s, 0.8) there are 7,200,000 / 15,000 = 480 steps, so an
        // amount of 1000 returns 1000 + 200 / 480 ≈ 1000.42.
        val durationMillis = (newCmsDurationMins ?: 120L) * 60 * 1000
        val stepCount = durationMillis / (newCmsStepSpeedMilli ?: 15 * 1000L)
        val startPercentage = newCmsStartPercentage ?: 0.8
        return amount + amount * (1 - startPercentage) / stepCount
    }

    fun getIncrementedAmount() : Double {
        return amount + step
    }
}
