/*
 * Counts down whole seconds on a Handler, calling onTick with each decremented value and onFinish
 * at zero. Nothing runs until restart posts the first tick.
 */
package app.loginstate

import android.os.Handler

abstract class CountdownTimer(private var remainingSeconds: Int) {
    private val handler = Handler()
    private lateinit var runnable: Runnable

    init {
        runnable = Runnable { runTick() }
    }

    abstract fun onTick(seconds: Int)
    abstract fun onFinish()

    private fun runTick() {
        // Decrement happens before onTick, so starting from 3 the ticks report 2, 1 and 0, and
        // onFinish follows the 0 tick in the same call.
        onTick(--remainingSeconds)
        if (remainingSeconds == 0) {
            onFinish()
        } else {
            handler.postDelayed(runnable, 1000)
        }
    }

    /** Drops the pending tick; no further onTick or onFinish follows until restart. */
    @Synchronized
    fun cancel() {
        handler.removeCallbacks(runnable)
    }

    @Synchronized
    fun restart() {
        handler.removeCallbacks(runnable)
        // Removing first keeps only one pending tick, so repeated restarts delay rather than
        // stack; the count is not reset.
        handler.postDelayed(runnable, 1000)
    }
}
