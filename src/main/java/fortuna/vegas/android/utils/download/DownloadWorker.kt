/*
 * Downloads an update package in the background as a WorkManager worker. It reads the address from
 * UpdateRepository.url and writes the bytes to a fixed file in the app's external downloads
 * directory. Progress, success and failure are reported only through UpdateRepository.events, and
 * the Result returned to WorkManager mirrors that outcome.
 */
package fortuna.vegas.android.utils.download

import android.content.Context
import android.os.Environment
import androidx.work.ListenableWorker.Result
import androidx.work.Worker
import androidx.work.WorkerParameters
import app.config.ServerSetting
import app.update.UpdateRepository
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStream
import java.net.URL

class DownloadWorker(private val context: Context, params: WorkerParameters) : Worker(context, params) {

    companion object {}

    override fun doWork(): Result {
        return try {
            // A missing address fails at once, emitting Failure before any connection is opened.
            if (UpdateRepository.url == null) {
                UpdateRepository.events.tryEmit(DownloadEvent.Failure)
                return Result.failure()
            }

            // https must be used
            if (UpdateRepository.url?.startsWith("https") == false) {
                UpdateRepository.url = UpdateRepository.url?.replace("http", "https")
            }

            val connection = URL(ServerSetting.url(UpdateRepository.url!!)).openConnection()
            connection.connect()
            val lengthOfFile = connection.contentLength

            val input = connection.getInputStream()

            val bytes = ByteArray(1024)
            var total: Long = 0
            var count: Int

            val externalFilesDir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
            // The same file name is used on every run, so a new download writes over the previous
            // file.
            val file = File(externalFilesDir, "vegas_update.apk")
            val output: OutputStream = FileOutputStream(file)

            count = input.read(bytes)
            while (count != -1) {

                total += count.toLong()
                // Percentage of the reported length, for example 512 of 2048 bytes gives 25, with
                // one Progress event per chunk of up to 1024 bytes.
                val progress = (total * 100 / lengthOfFile).toInt()
                output.write(bytes, 0, count)

                UpdateRepository.events.tryEmit(DownloadEvent.Progress(progress))

                count = input.read(bytes)
            }

            output.close()
            input.close()

            UpdateRepository.events.tryEmit(DownloadEvent.Success(file))

            Result.success()
        } catch (e: Exception) {
            UpdateRepository.events.tryEmit(DownloadEvent.Failure)
            Result.failure()
        }
    }
}
