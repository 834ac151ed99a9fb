/*
 * Waits one second on the calling coroutine, then simulates a tap on the activity's image view.
 */
package video.handlers

import android.app.Activity
import android.content.Intent
import android.util.Log
import camerax.CameraXEvent
import kotlinx.coroutines.delay
import pl.sylano.identtwebviewsdk.ui.activities.video.VideoActivity

internal suspend fun VideoActivity.recordingSession(outputPath: String) {
    cameraFragment.startRecording(
        filepath = outputPath,
        executor = executor
    ) {
        when (it) {
            is CameraXEvent.Started -> {
                Log.i("VIDEO_MSG", "Recording started")
            }
            is CameraXEvent.Stopped -> {
            }
            is CameraXEvent.Completed -> {
                val returnIntent = Intent().apply {
                    putExtra("file", it.file.path)
                }
                // The result is set before finish() so that it reaches the calling activity.
                setResult(Activity.RESULT_OK, returnIntent)
                finish()
            }
            is CameraXEvent.Error -> {
                Log.e("ERROR_MSG", "VideoError: ${it.msg}")

                setResult(
                    Activity.RESULT_CANCELED,
                    Intent().apply { putExtra("ERROR_MSG", it.msg ?: "Unknown Video recording error") }
                )
                finish()
            }
            is CameraXEvent.Cancelled -> {
            }
            CameraXEvent.Paused -> {
            }
            CameraXEvent.Idle -> {
            }
        }
    }
    // Record for the configured length, then stop.
    delay((viewModel.getRecordingTime() * 1000).toLong())
    // A recording time of 3 gives a 3000 ms wait before this stop call.
    cameraFragment.stopRecording()
}
