/*
 * A Material range slider whose bounds and starting thumbs come from the shared GameFilterManager,
 * and which publishes the chosen range as text in valueState. Thumb positions go through
 * GameManipulation.getBetStepValue before they are formatted, so the text shows step values rather
 * than raw positions. The change listener refreshes the text on every thumb move. Only when a
 * touch ends is the range written back to the config and an analytics event tracked. resetToConfig
 * puts the thumbs and text back to the configured positions.
 */
package fortuna.vegas.android.presentation.betslider

import app.analytics.AnalyticsTracker
import android.content.Context
import android.util.AttributeSet
import com.google.android.material.slider.LabelFormatter
import com.google.android.material.slider.RangeSlider
import app.loginstate.formatFloatTwoDecimals
import fortuna.vegas.android.data.model.GameManipulation
import gamefilter.CurrencyFormats
import gamefilter.GameFilterManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * Extended RangeSlider with value state and reset functionality
 */
class VegasBetSlider @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : RangeSlider(context, attrs, defStyleAttr) {

    private val config = GameFilterManager.instance
    /**
     * Holds an empty string until the first launched emission runs.
     */
    var valueState = MutableStateFlow("")

    init {
        val minValue = config.getMinBetLimit()
        val maxValue = config.getMaxBetLimit()
        val minThumb = config.getMinBetThumbPosition()
        val maxThumb = config.getMaxBetThumbPosition()

        // A separation of zero lets both thumbs sit on the same value, so the range can narrow to
        // a single step.
        setMinSeparationValue(0.0f)
        this.stepSize = 1f
        this.labelBehavior = LabelFormatter.LABEL_GONE

        valueFrom = minValue
        valueTo = maxValue
        setValues(minThumb, maxThumb)
        // The initial text maps the thumb positions through getBetStepValue, as later updates
        // do.
        updateValueState(
            GameManipulation.getBetStepValue(minThumb),
            GameManipulation.getBetStepValue(maxThumb),
        )

        // Keep the range text in sync while the thumbs move
        addOnChangeListener { slider, _, _ ->
            val minStep = GameManipulation.getBetStepValue(slider.values[0])
            val maxStep = GameManipulation.getBetStepValue(slider.values[1])
            updateValueState(minStep, maxStep)
        }

        addOnSliderTouchListener(
            object : RangeSlider.OnSliderTouchListener {
                override fun onStartTrackingTouch(slider: RangeSlider) {
                }

                override fun onStopTrackingTouch(slider: RangeSlider) {
                    // Stores raw thumb positions, not the step values shown in the text, and only
                    // on release, so a drag writes the config once.
                    config.setBetRange(slider.values[0], slider.values[1])
                    AnalyticsTracker.instance.trackEvent("casino_filters_overlay")
                }
            },
        )
    }

    /**
     * Resets slider to default values from configuration
     */
    fun resetToConfig() {
        // Only the view and its text are reset; setBetRange is not called, so the range stored in
        // the config stays as it was.
        val maxValue = config.getMaxBetLimit()
        val minThumb = config.getMinBetThumbPosition()
        val maxThumb = config.getMaxBetThumbPosition()

        valueFrom = 0f
        valueTo = maxValue
        setValues(minThumb, maxThumb)
        updateValueState(
            GameManipulation.getBetStepValue(minThumb),
            GameManipulation.getBetStepValue(maxThumb),
        )
    }

    /**
     * Emission is asynchronous on the main dispatcher, so valueState changes after this returns;
     * each bound is formatted and followed by the currency symbol, and the two are joined by " -
     * ".
     */
    private fun updateValueState(minValue: Float, maxValue: Float) {
        val mainScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
        mainScope.launch {
            val symbol = CurrencyFormats.CurrencyFormatter.currencySymbol()
            valueState.emit("${formatFloatTwoDecimals(minValue)} $symbol - ${formatFloatTwoDecimals(maxValue)} $symbol")
        }
    }
}
