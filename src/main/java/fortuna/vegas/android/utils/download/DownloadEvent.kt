package fortuna.vegas.android.utils.download

import java.io.File

/** What DownloadWorker reports while it downloads the update APK */
sealed class DownloadEvent {
    /** [progress] is the downloaded share in percent, 0 to 100 */
    data class Progress(val progress: Int) : DownloadEvent()

    /** The APK was saved in [file] */
    data class Success(val file: File) : DownloadEvent()

    object Failure : DownloadEvent()
}
