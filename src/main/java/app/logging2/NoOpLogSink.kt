package app.logging2

import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import fortuna.vegas.android.data.model.entity.LogEntity

/**
 * Tracker that discards every log and never calls the layout callback.
 */
internal class NoOpLogSink : AnalyticsTracker {
    override fun onLog(action: String, value: String) {
        // No-op
    }

    override fun onLayout(parent: View, reset: Boolean, dimens: (Int, Int, Int, Int) -> Unit) {
        // No-op
    }

    /**
     * A new LiveData with no value set, so observers never receive a list.
     */
    override fun createViewModel(): LiveData<List<LogEntity>> = MutableLiveData<List<LogEntity>>()
}
