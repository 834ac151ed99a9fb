/*
 * Records video with CameraX. onCreate stores a capped recording time and an auto-start flag in
 * CaptureViewModel, then builds a Recorder-backed VideoCapture with an FHD/HD/SD quality
 * preference and puts it in a CameraFragment inside fragmentContainer. The recording itself runs
 * through recordingSession with one outputPath fixed at creation. It starts from the record
 * button, or from delayedVideoClick right after setup when auto-start is set.
 */
package pl.sylano.identtwebviewsdk.ui.activities.video

import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.camera.core.CameraSelector
import androidx.camera.video.FallbackStrategy
import androidx.camera.video.Quality
import androidx.camera.video.QualitySelector
import androidx.camera.video.Recorder
import androidx.camera.video.VideoCapture
import androidx.lifecycle.lifecycleScope
import app.binding.VideoBinding
import zw.CaptureMode
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import pl.sylano.cameraxfragmentsdk.fragments.CameraFragment
import video.handlers.recordingSession
import video.handlers.delayedVideoClick
import viewmodel.CaptureViewModel
import java.util.Calendar
import java.util.concurrent.Executors

class VideoActivity : AppCompatActivity() {

    internal val viewModel: CaptureViewModel by viewModels()
    private val fragmentManager = supportFragmentManager
    internal lateinit var binding: VideoBinding
    private var outputPath: String = ""
    internal lateinit var cameraFragment: CameraFragment
    private val calendar = Calendar.getInstance()

    /**
     * A single background thread that the Recorder uses for its internal work; internal visibility
     * lets other code in the module reach it.
     */
    internal val executor = Executors.newSingleThreadExecutor()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = VideoBinding.inflate(layoutInflater)

        setContentView(binding.root)

        val timer = intent.getStringExtra("recording_time")

        // The recording time is capped at 6: "9" gives 6, "4" stays 4, and a missing or
        // non-numeric extra falls back to 6.
        viewModel.setRecordingTime(
            try {
                val t = timer?.toInt() ?: 6
                if (t > 6) 6 else t
            } catch (e: NumberFormatException) {
                6
            }
        )
        val strAutoRecord = intent.getStringExtra("startRecordingImmediatelly")
        // Only the exact string "true" turns auto-start on; "TRUE" or an extra stored as a boolean
        // leaves it off.
        val needToStartRecordingImmediately = strAutoRecord == "true"
        viewModel.setStartImmediately(needToStartRecordingImmediately)
        viewModel.getStartImmediately()

        val captureMode = CaptureMode.PHOTO

        val cameraSelector =
            CameraSelector.Builder().build()
        // CameraX uses the first of FHD, HD and SD that the camera supports; if none is supported,
        // the fallback looks below SD first and then above it.
        val qualitySelector = QualitySelector.fromOrderedList(
            listOf(Quality.FHD, Quality.HD, Quality.SD),
            FallbackStrategy.lowerQualityOrHigherThan(Quality.SD)
        )
        val recorder = Recorder.Builder()
            .setExecutor(executor)
            .setQualitySelector(qualitySelector)
            .build()
        val videoCaptureBuilder = VideoCapture.withOutput(recorder)
        val imageCaptureBuilder = null
        val resolutionSelector =  null

        cameraFragment =
            CameraFragment(
                cameraSelector,
                imageCaptureBuilder,
                resolutionSelector,
                videoCaptureBuilder,
                false
            )
        val fragmentTransaction = fragmentManager.beginTransaction()
        fragmentTransaction.replace(
            binding.fragmentContainer.id,
            cameraFragment,
        )
        fragmentTransaction.commit()

        // The file name is the millisecond time held by calendar, which was read when the activity
        // object was constructed, placed in the app's external files directory.
        outputPath = getExternalFilesDir(null)?.path + "/" + calendar.timeInMillis + ".mp4"

        binding.imageView.setOnClickListener(::onRecordClicked)

        // Auto-start runs in a standalone main-thread scope rather than lifecycleScope, after the
        // fragment transaction is committed.
        if (viewModel.getStartImmediately()) {
            CoroutineScope(Dispatchers.Main).launch {
                delayedVideoClick()
            }
        }
    }

    /**
     * Starts recording a video to the output path.
     * @param view The view that triggered the recording.
     */
    private fun onRecordClicked(view: View) {
        // Each click launches a new session with the same outputPath.
        lifecycleScope.launch(Dispatchers.Main) {
            recordingSession(outputPath)
        }
    }


    companion object {

    }
}
