package fortuna.vegas.android.utils.download

import java.io.File

/** State of the update download shown by the update dialog */
sealed class DownloadState {
    /** [progress] is the downloaded share in percent, 0 to 100 */
    data class Progress(val progress: Int) : DownloadState()

    object Completed : DownloadState()

    /** The APK is saved in [file] and can be installed */
    data class Ready(val file: File) : DownloadState()
}
