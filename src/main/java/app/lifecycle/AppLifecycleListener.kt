/*
 * Contract for the listeners registered with AppLifecycleTracker, which forwards the process
 * lifecycle's calls to them.
 */
package app.lifecycle

/**
 * Told when the app as a whole comes back to the foreground or leaves it; see [AppLifecycleTracker].
 */
interface AppLifecycleListener {
    fun onResume()
    fun onPause()
}
