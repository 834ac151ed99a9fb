/*
 * A singleton that registers itself with the process lifecycle on first use and forwards each
 * process resume and pause to its set of listeners.
 */
package app.lifecycle

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner

/**
 * Passes the process lifecycle's resume and pause on to the added listeners. Listeners are added
 * and removed from the main thread, where the process lifecycle also reports.
 */
object AppLifecycleTracker : DefaultLifecycleObserver {

    /**
     * A set, so a listener added twice is told only once; it has no locking, hence the main-thread
     * rule.
     */
    private val listeners = mutableSetOf<AppLifecycleListener>()

    /**
     * Runs when the object is first touched, so no events arrive before something uses
     * AppLifecycleTracker.
     */
    init {
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
    }

    fun addListener(listener: AppLifecycleListener) {
        listeners.add(listener)
    }

    fun removeListener(listener: AppLifecycleListener) {
        listeners.remove(listener)
    }

    // A copy is walked, so a listener may remove itself while being told.
    override fun onResume(owner: LifecycleOwner) {
        listeners.toList().forEach { it.onResume() }
    }

    override fun onPause(owner: LifecycleOwner) {
        listeners.toList().forEach { it.onPause() }
    }
}
