/*
 * Runs one face-liveness challenge over a camera preview and records a video of it. onCreate reads
 * the challenges and messages from the intent into LivenessViewModel, maps the first challenge (or
 * detect-only mode) to a FaceDirection, and orients or hides the arrow. It then sets up a
 * LivenessDetector and hosts a CameraFragment with preview, analysis and video capture. The
 * detector's face tracker reports a FrameState, which is moved onto the UI thread for
 * onFrameState; that method starts recording at the first READY and stops it at DONE, and the
 * recording callback sets the result and finishes.
 */
package pl.sylano.identtwebviewsdk.ui.activities.liveness

import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentManager
import hx.LivenessActivityBinding
import jx.LivenessAnalyzer
import jx.LivenessViewModel
import pl.sylano.cameraxfragmentsdk.exceptions.CameraXFragmentException
import pl.sylano.cameraxfragmentsdk.fragments.CameraFragment
import app.model.FaceDirection
import app.liveness.LivenessDetector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.Preview
import androidx.camera.video.Recorder
import androidx.camera.video.VideoCapture
import androidx.core.content.ContextCompat
import android.app.Activity
import android.content.Intent
import app.model.FrameState
import camerax.CameraXEvent
import java.io.File
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class LivenessActivity : AppCompatActivity() {
    private lateinit var binding: LivenessActivityBinding
    private val fragmentManager: FragmentManager = supportFragmentManager
    private val fragmentTag = "FRAGMENT_LIVENESS_TAG"
    /**
     * Single thread, so analyzer calls run one at a time and in frame order, off the main thread.
     */
    private val executor: ExecutorService = Executors.newSingleThreadExecutor()
    private val viewModel : LivenessViewModel by viewModels()

    /**
     * Internal rather than private, so module code holding this activity can reach it.
     */
    internal lateinit var livenessEngine : LivenessDetector
    private lateinit var movementDirection : FaceDirection
    /**
     * Set once at the first READY and never reset, so later READY frames never start a second
     * recording.
     */
    private var recording = false

    private fun applyCameraConfig(configuration: ImageAnalysis) {
        configuration.setAnalyzer(executor, LivenessAnalyzer(this))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = LivenessActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The challenges extra is required; if it is missing, this throws and onCreate stops here.
        viewModel.setChallenges(this.intent.getStringArrayListExtra("challenges") ?: throw CameraXFragmentException.InvalidChallengesException("Challenges array is NULL"))
        viewModel.setPrimaryColor(this.intent.getStringExtra("primaryColor") ?: "FFFFFF")
        viewModel.setText(this.intent.getStringExtra("text") ?: "")
        // Only the exact string "true" enables detect-only; "TRUE", "1" or a missing extra all
        // give false.
        val detectOnlyStr = (this.intent.getStringExtra("detectOnly") ?: "false")
        viewModel.setDetectOnly(detectOnlyStr == "true")

        viewModel.setContinueGesture(intent.getStringExtra("nativeLivenessContinueGesture") ?: "")
        viewModel.setOtherPeople(intent.getStringExtra("nativeLivenessOtherPeople") ?: "")
        viewModel.setCenterFace(intent.getStringExtra("nativeLivenessCenterFace") ?: "")
        viewModel.setHoldStill(intent.getStringExtra("nativeLivenessHoldStill") ?: "")

        binding.titleText.text = viewModel.getText()

        // In detect-only mode the challenges are ignored; otherwise only the first one is used,
        // and an empty list makes first() throw.
        val directionName = if(viewModel.isDetectOnly()) "detectOnly" else viewModel.getChallenges()!!.first()
        movementDirection = when(directionName) {
            "detectOnly" -> FaceDirection.DETECT_ONLY
            "blink" -> FaceDirection.BLINK
            "look_up" -> FaceDirection.UP
            "look_right" -> FaceDirection.RIGHT
            "look_down" -> FaceDirection.DOWN
            "look_left" -> FaceDirection.LEFT
            else -> throw CameraXFragmentException.InvalidChallengesException("Invalid direction name")
        }



        // View rotation is clockwise in degrees, so an arrow drawn pointing right at 0 points down
        // at 90 and up at 270.
        when (movementDirection) {
            FaceDirection.RIGHT -> binding.directionArrow.rotation = 0f
            FaceDirection.LEFT -> binding.directionArrow.rotation = 180f
            FaceDirection.UP -> binding.directionArrow.rotation = 270f
            FaceDirection.DOWN -> binding.directionArrow.rotation = 90f
            // These have no direction to show; INVISIBLE hides the views but keeps their space in
            // the layout.
            FaceDirection.BLINK, FaceDirection.DETECT_ONLY -> {
                binding.directionArrow.visibility = View.INVISIBLE
                binding.directionHint.visibility = View.INVISIBLE
                binding.directionGuide.visibility = View.INVISIBLE
            }

            else -> throw Exception("Movement direction unknown")
        }

        val cameraXConfig = Preview.Builder()
            .build()

        val analysisConfig = ImageAnalysis.Builder()
            .build()

        // The analyzer must be attached before analysisConfig is handed to the fragment below.
        applyCameraConfig(analysisConfig)

        // The detector gets its own single-thread executor, separate from the analysis one.
        livenessEngine = LivenessDetector(applicationContext, Executors.newSingleThreadExecutor())
        livenessEngine.setRunning(true)
        livenessEngine.setDirection(movementDirection)
        // The orientation lock taken here is undone in onDestroy.
        livenessEngine.lockOrientation(this)
        livenessEngine.setBrightness(this)
        // onFrameState touches views and starts recording, so it is wrapped in runOnUiThread,
        // which runs it at once when already on the UI thread.
        livenessEngine.session.faceTracker.onFrameResult = { state -> runOnUiThread { onFrameState(state) } }

        val cameraFragment =  //prepare CameraXFragment
            CameraFragment(
                cameraXConfig,
                null,
                analysisConfig,
                VideoCapture.withOutput(Recorder.Builder().build()),
                false
            )

        cameraFragment.setTapToFocusEnabled(true)

        try {
            val ft = fragmentManager.beginTransaction() //open fragment manager and put the fragment inside the fragment container
            // After recreation the fragment manager may already hold a fragment under this tag;
            // replace swaps it for the new instance, so only one camera fragment exists under the
            // tag.
            if (fragmentManager.findFragmentByTag(fragmentTag) == null) { //if cam fragment not exists
                ft.add(
                    binding.fragmentContainer.id,
                    cameraFragment,
                    fragmentTag
                )
            } else { //if cam fragment is present
                ft.replace(
                    binding.fragmentContainer.id,
                    cameraFragment,
                    fragmentTag
                )
            }
            // commit is asynchronous, so findFragmentByTag in onFrameState can return null until
            // the transaction runs.
            ft.commit()
        } catch (ex: java.lang.Exception) {
            // A failure is only logged; the activity stays open without a camera.
            Log.e("CAM_FRAG", "Error add fragment to container! $ex")
        }
    }

    /**
     * Shows the page's message for a frame that doesn't pass (no face or off the centre, other
     * people, not held still), the command otherwise; the video is recorded from the first ready
     * frame to the challenge's end, and handed back under "file".
     */
    private fun onFrameState(state: FrameState) {
        // Used as an expression with no else, so a new FrameState value won't compile until it is
        // mapped here.
        binding.titleText.text = when (state) {
            FrameState.NO_FACE, FrameState.NOT_CENTERED -> viewModel.getCenterFace()
            FrameState.OTHER_PEOPLE -> viewModel.getOtherPeople()
            FrameState.HOLD_STILL -> viewModel.getHoldStill()
            FrameState.READY, FrameState.DONE -> viewModel.getText()
        }
        // Before the fragment transaction has run, this returns null; the title is still updated
        // but the frame cannot start or stop recording.
        val cameraFragment = fragmentManager.findFragmentByTag(fragmentTag) as? CameraFragment ?: return
        // Example: NO_FACE, READY, HOLD_STILL, READY, DONE starts recording at the first READY,
        // ignores the second, and stops at DONE.
        if (state == FrameState.READY && !recording) {
            recording = true
            // The file has the same name in cacheDir on every run, so each recording overwrites
            // the last; the callback runs on the main executor.
            cameraFragment.startRecording(File(cacheDir, "liveness.mp4").path, ContextCompat.getMainExecutor(this)) { event ->
                when (event) {
                    is CameraXEvent.Completed -> setResult(Activity.RESULT_OK, Intent().putExtra("file", event.file.path))
                    is CameraXEvent.Error -> setResult(Activity.RESULT_CANCELED, Intent().putExtra("ERROR_MSG", event.msg ?: "Unknown Video recording error"))
                    else -> return@startRecording
                }
                finish()
            }
        }
        // Stopping leads to the Completed or Error event above, which sets the result and
        // finishes.
        if (state == FrameState.DONE) cameraFragment.stopRecording()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the detector and restores the orientation locked in onCreate.
        livenessEngine.release()
        livenessEngine.unlockOrientation(this)
    }
}
