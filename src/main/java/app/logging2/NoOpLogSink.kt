/*
 * Stands in as a LogSink that drops every log call and never invokes the layout callback. Each
 * observableLogs call returns a new MutableLiveData that holds no value.
 */
package app.logging2

import analytics.LogSink
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import fortuna.vegas.android.data.model.entity.LogEntity

internal class NoOpLogSink : LogSink {
    override fun log(action: String, value: String) {
        // No-op
    }

    override fun observeLayout(parent: View, reset: Boolean, dimens: (Int, Int, Int, Int) -> Unit) {
        // No-op
    }

    override fun observableLogs(): LiveData<List<LogEntity>> = MutableLiveData<List<LogEntity>>()
}
