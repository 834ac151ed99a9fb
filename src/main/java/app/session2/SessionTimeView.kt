/*
 * Custom layout that shows a running session clock, counting up from the client's login time, when
 * the session timer setting is enabled, and hides itself otherwise. It inflates its binding at
 * full screen width and decides once, at construction, whether to start. A main-thread Handler
 * then reruns one Runnable every second to redraw the elapsed time. Detaching cancels the pending
 * tick and records whether to resume, and reattaching reposts the same Runnable. setTitle can stop
 * the clock, and nothing in the view starts it again.
 */
package app.session2

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import app.auth.AuthRepository
import app.ui.binding.GameItemBinding2
import fortuna.vegas.android.data.local.sharedpreferences.DataPersistence
import app.localization.TranslationStore
import app.loginstate.screenWidth
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import app.widget.LifecycleLayout

class SessionTimeView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LifecycleLayout(context, attrs, defStyleAttr), KoinComponent {

    private val clientManager by inject<AuthRepository>()
    private val dataPersistence by inject<DataPersistence>()
    private lateinit var binding: GameItemBinding2
    /**
     * Stays null while the timer has never started. Every safe call on it is then skipped, which
     * also keeps the lateinit timeRunnable from being read.
     */
    private var handler: Handler? = null
    private lateinit var timeRunnable: Runnable
    private var resumeOnAttach = false

    init {
        binding = GameItemBinding2.inflate(LayoutInflater.from(context), this, true).apply {
            root.layoutParams.width = screenWidth
        }
        // Runs from init, so the setting is read only once per view instance.
        refreshSessionTimer()
    }

    private fun refreshSessionTimer() {
        if (dataPersistence.isSessionTimerEnabled) startTimer() else stopTimer()
    }

    private fun startTimer() {
        binding.root.visibility = VISIBLE
        // The stored value is in seconds; without one the timer counts from zero
        val sessionStartTime = (clientManager.getLoginTime()?.toLong() ?: 0L) * 1000
        handler = Handler(Looper.getMainLooper())
        timeRunnable = Runnable { tick(sessionStartTime) }
        // Even with zero delay this posts, so the first text appears on a later main-loop pass
        // rather than inside the constructor.
        handler?.postDelayed(timeRunnable, 0)
        binding.titleText.visibility = VISIBLE
    }

    // Shows the elapsed time as hours, minutes and seconds and reschedules itself every second
    private fun tick(sessionStartTime: Long) {
        // Example: a login 3,725 s ago gives 3725 seconds, 62 minutes and 1 hour, which are passed
        // as 1, 2 and 5 to the translated pattern.
        val milliseconds = System.currentTimeMillis() - sessionStartTime
        val seconds = (milliseconds / 1000).toInt()
        val minutes = seconds / 60
        val hours = minutes / 60
        binding.titleText.text = String.format(
            TranslationStore.translate("redesign.session.time"),
            hours,
            minutes % 60,
            seconds % 60,
        )
        // Each tick schedules the next, so the chain ends only when removeCallbacks cancels the
        // pending post.
        handler?.postDelayed(timeRunnable, 1000)
    }

    private fun stopTimer() {
        handler?.removeCallbacks(timeRunnable)
        binding.root.visibility = GONE
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (resumeOnAttach) {
            resumeOnAttach = false
            // Posts with no delay, so the shown time catches up at once and the one-second chain
            // resumes.
            handler?.post(timeRunnable)
        }
    }

    override fun onDetachedFromWindow() {
        // stopTimer sets the root to GONE, so a stopped timer is not resumed on reattach; only a
        // started, still visible one is.
        resumeOnAttach = handler != null && binding.root.visibility == VISIBLE
        handler?.removeCallbacks(timeRunnable)
        super.onDetachedFromWindow()
    }

    fun setTitle(title: String, hideTimer: Boolean) {
        binding.subtitleText.text = title
        if (hideTimer) stopTimer()
    }
}
