/*
 * Contract for the in-app log: callers write action and value pairs through log, the log window
 * gets its geometry through observeLayout, and the stored entries come back as observable
 * LiveData.
 */
package analytics

import android.view.View
import androidx.lifecycle.LiveData
import fortuna.vegas.android.data.model.entity.LogEntity

/**
 * The in-app log: records actions with their values, lays out the log window and serves the
 * stored entries. Implemented by app.logging2.LogManager and NoOpLogSink.
 */
interface LogSink {

    fun log(action: String, value: String)

    /**
     * Calls [dimens] with the window's width, height, x and y; [reset] puts the window back at
     * the origin.
     */
    fun observeLayout(parent: View, reset: Boolean = false, dimens: (Int, Int, Int, Int) -> Unit)

    fun observableLogs(): LiveData<List<LogEntity>>
}
