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
   * The id concatenates jackpotId, name and customName, so a null part appears as the text "null";
   * toLiveTicker builds its type the same way, keeping both keys equal.
   */
  fun toJackpotUi(jackpotId: String, currency: String?, isActive: Boolean): JackpotUI =
    JackpotUI(
      icon = image,
      id = jackpotId + name + customName,
      currency = currency ?: CurrencyFormats.CurrencyFormatter.defaultCurrency(),
      isActive = isActive
    )

  fun toLiveTicker(
    jackpotId: String,
    startTime: Long?,
    multiplier: Double?,
    endTime: Long?
  ): JackpotTicker =
    JackpotTicker(
      type = jackpotId + name + customName,
      ws = "newCms",
      day = multiplier?.let { amount?.times(it) } ?: amount ?: 0.0,
      odd = 0.3,
      stopTicker = true,
      layout = startTime,
      forceNumberFormat = multiplier,
      end = endTime
    )
}
