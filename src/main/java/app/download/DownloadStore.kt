/*
 * Passes UpdateRepository's download events to LiveData for the UI, and passes the next download
 * URL back to UpdateRepository. Collection begins the first time the object is touched and runs on
 * the main thread for the rest of the process, because the scope is never cancelled.
 */
package app.download

import androidx.lifecycle.MutableLiveData
import app.update.UpdateRepository
import fortuna.vegas.android.utils.download.DownloadEvent
import fortuna.vegas.android.utils.download.DownloadState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/** State of the update download, fed by the events of DownloadWorker */
object DownloadStore {
    /**
     * Null until the first event; only the main-thread collector below writes it, so the value is
     * set directly rather than posted.
     */
    val state = MutableLiveData<DownloadState?>()

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    init {
        scope.launch {
            UpdateRepository.events.collect { event ->
                state.value = when (event) {
                    is DownloadEvent.Progress -> DownloadState.Progress(event.progress)
                    is DownloadEvent.Success -> DownloadState.Ready(event.file)
                    // A failed download ends the dialog; its listener is told onDownloadComplete.
                    DownloadEvent.Failure -> DownloadState.Completed
                }
            }
        }
    }

    /** Sets the URL that the next DownloadWorker run downloads */
    fun download(url: String?) {
        UpdateRepository.url = url
    }
}
