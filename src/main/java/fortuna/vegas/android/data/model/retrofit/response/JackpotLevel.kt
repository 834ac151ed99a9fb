package fortuna.vegas.android.data.model.retrofit.response

import fortuna.vegas.android.data.model.JackpotTicker
import fortuna.vegas.android.data.model.JackpotUI
import gamefilter.CurrencyFormats

data class JackpotLevel(
  var image: String?,
  var customName: String?,
  var name: String?,
  var amount: Double?,
) {

  /**
   * The code concatenates jackpotId, name and customName, so a null part appears as the text "null";
   * toLiveTicker builds its code the same way, keeping both keys equal.
   */
  fun toJackpotUi(jackpotId: String, currency: String?, isActive: Boolean): JackpotUI =
    JackpotUI(
      icon = image,
      code = jackpotId + name + customName,
      currency = currency ?: CurrencyFormats.CurrencyFormatter.defaultCurrency(),
      isNewCmsImage = isActive
    )

  fun toLiveTicker(
    jackpotId: String,
    startTime: Long?,
    multiplier: Double?,
    endTime: Long?
  ): JackpotTicker =
    JackpotTicker(
      code = jackpotId + name + customName,
      provider = "newCms",
      amount = multiplier?.let { amount?.times(it) } ?: amount ?: 0.0,
      step = 0.3,
      isNewCmsJackpot = true,
      newCmsStepSpeedMilli = startTime,
      newCmsStartPercentage = multiplier,
      newCmsDurationMins = endTime
    )
}
