/*
 * Drives a three-second countdown and an elapsed-time clock, publishing both through read-only
 * state flows. start() zeroes remainingMillis, cancels any hide animation, and then runs a
 * CountDownTimer alongside a show animator that ramps progress from 0 to 1. When the timer
 * finishes, or finish() is called, the timer and show animator stop and a hide animator takes
 * progress back to 0. Separately, startUpdating runs a coroutine that rewrites timerText with the
 * time since a timestamp, pausing one second between updates.
 */
package app.countdown

import android.animation.ValueAnimator
import android.os.CountDownTimer
import android.view.animation.DecelerateInterpolator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import java.text.SimpleDateFormat
import java.util.Locale

class CountdownViewModel {

    companion object

    private val scope = CoroutineScope(Dispatchers.Default)

    private val timerText = MutableStateFlow<String?>(null)
    val timerTextFlow: StateFlow<String?> = timerText.asStateFlow()

    private val progress = MutableStateFlow(ProgressValue(value = 0f))
    val progressFlow: StateFlow<ProgressValue> = progress.asStateFlow()

    private val state = MutableStateFlow(CountdownState(isFinished = false))
    val stateFlow: StateFlow<CountdownState> = state.asStateFlow()

    private val showAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
        duration = 3000
        interpolator = DecelerateInterpolator(2f)
        addUpdateListener(::onShowProgress)
    }

    private val hideAnimator = ValueAnimator.ofFloat(1f, 0f).apply {
        duration = 1500
        interpolator = DecelerateInterpolator(2f)
        addUpdateListener(::onHideProgress)
    }

    /**
     * Ticks every 20 ms across 3000 ms and stores elapsed time, so a tick with 1800 ms left sets
     * remainingMillis to 1200.
     */
    private val countDownTimer = object : CountDownTimer(3000, 20) {
        override fun onTick(millisUntilFinished: Long) {
            remainingMillis = 3000 - millisUntilFinished
        }

        override fun onFinish() {
            // Sets the finished state and zeroes remainingMillis before running the same teardown
            // that finish() uses.
            state.value = CountdownState(isFinished = true)
            remainingMillis = 0L
            finishCountdown()
        }
    }

    private var remainingMillis = 0L
    private var job: Job? = null

    private fun onShowProgress(animator: ValueAnimator) {
        progress.value = ProgressValue(value = animator.animatedValue as Float)
    }

    private fun onHideProgress(animator: ValueAnimator) {
        progress.value = ProgressValue(value = animator.animatedValue as Float)
    }

    private fun finishCountdown() {
        countDownTimer.cancel()
        showAnimator.cancel()
        // The fade starts from the elapsed fraction, so finish() at 1500 ms runs progress from
        // 1500/3000 = 0.5 down to 0.
        hideAnimator.setFloatValues(remainingMillis / 3000f, 0f)
        hideAnimator.start()
    }

    private fun startCountdown() {
        remainingMillis = 0L
        // Both animators write progress, so the hide animator is cancelled before the show
        // animator ramps up.
        hideAnimator.cancel()
        countDownTimer.start()
        showAnimator.start()
    }

    fun start() {
        startCountdown()
    }

    /**
     * Only clears the finished flag and leaves the timer and animators running.
     */
    fun reset() {
        state.value = CountdownState(isFinished = false)
    }

    fun finish() {
        finishCountdown()
    }

    fun startUpdating(startAt: String?) {
        // Cancelling the previous loop leaves at most one coroutine writing timerText.
        job?.cancel()
        if (startAt != null) {
            job = scope.launch {
                while (isActive) {
                    formatElapsed(startAt)
                    delay(1000)
                }
            }
        } else {
            timerText.value = null
        }
    }

    private fun formatElapsed(startAt: String) {
        val start = SimpleDateFormat(
            /* pattern = */ "yyyy-MM-dd HH:mm:ss.SSS",
            /* locale = */ Locale.getDefault()
        ).parse(startAt)
        if (start != null) {
            // Counts whole seconds since startAt, so 3725 s gives h=1, m=2, s=5, formatted as
            // "01:02:05".
            val delta = (System.currentTimeMillis() - start.time) / 1000

            val h = delta / 3600
            val m = (delta % 3600) / 60
            val s = delta % 60

            timerText.value =  String.format(
                /* locale = */ Locale.getDefault(),
                /* format = */ "%02d:%02d:%02d",
                h, m, s
            )
        } else timerText.value =  null
    }
}
