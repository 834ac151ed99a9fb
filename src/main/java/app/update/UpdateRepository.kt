package app.update

import fortuna.vegas.android.utils.download.DownloadEvent
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow

/** Hands the update URL to DownloadWorker and carries the worker's events back */
object UpdateRepository {
    /** URL of the APK that DownloadWorker downloads next */
    var url: String? = null

    // The worker emits with tryEmit from its own thread; the buffer keeps the events a slow
    // collector has not taken yet, dropping the oldest progress first.
    val events = MutableSharedFlow<DownloadEvent>(
        extraBufferCapacity = 64,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
}
