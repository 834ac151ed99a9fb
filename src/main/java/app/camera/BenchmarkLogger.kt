/*
 * Collects message/value entries in memory while enabled, then writes them to logcat between
 * separator lines on flush and empties the list.
 */
package app.camera

import android.util.Log
import java.util.concurrent.atomic.AtomicInteger

internal object BenchmarkLogger {
    private var enabled = false
    private val counter: AtomicInteger = AtomicInteger(0)

    private val messages = mutableListOf<String>()

    /**
     * Synchronized together with flush, so entries appended from several threads are not lost or
     * read while the list is being changed.
     */
    @Synchronized
    fun log(message : String, value: String) {
        if(!enabled) return
        messages += " |${message}: ${value}|"
        counter.incrementAndGet()
    }

    @Synchronized
    fun flush() {
        if(!enabled) return
        Log.i("BENCHMARK_TAG", "----------------------------")
        messages.forEachIndexed { index, s ->
            Log.i("BENCHMARK_TAG", s)
        }
        Log.i("BENCHMARK_TAG", "----------------------------")
        messages.clear()
    }
}
