/*
 * Builds and wires the liveness components: one ML Kit face detector, a frames manager, a movement
 * detector, the two face rects, the vibrator and a sensor collector. One FaceTracker and one
 * LivenessEngine share them all except the ShakingDetectors. The detector and every shared part
 * are created before the two consumers, which receive the finished instances.
 */
package app.liveness

import android.app.Activity
import android.content.Context
import android.os.Vibrator
import android.os.VibratorManager
import com.google.mlkit.vision.face.FaceDetection
import com.google.mlkit.vision.face.FaceDetector
import com.google.mlkit.vision.face.FaceDetectorOptions
import java.util.concurrent.Executor
import pl.sylano.offlineliveness.liveness.engine.FramesManagerImpl
import pl.sylano.offlineliveness.liveness.engine.MovementDetectorImpl
import app.model.RectOffset
import app.sensor.SensorDataCollector

class LivenessSession(
    context: Context,
    renderExecutor: Executor,
    minFaceRatio: Float)
{
    val faceDetector: FaceDetector
    val framesManager: FramesManagerImpl
    val faceTracker: FaceTracker
    val engine: LivenessEngine
    val sensorCollector: SensorDataCollector

    var active: Boolean = true
    var initialized: Boolean = true

    init {
        // A single default threshold instance is passed to both the tracker and the engine.
        val threshold = HeadEulerThreshold()
        // A dedicated executor for ML Kit's detection work, separate from the renderExecutor given
        // to the engine.
        val executor = java.util.concurrent.Executors.newSingleThreadExecutor()

        // Faces narrower than a tenth of the frame are never looked for, whatever minFaceRatio asks.
        val options = FaceDetectorOptions.Builder()
            .setMinFaceSize(minFaceRatio.coerceAtLeast(0.1f))
            .setExecutor(executor)
            .setClassificationMode(FaceDetectorOptions.CLASSIFICATION_MODE_ALL)
            .setLandmarkMode(FaceDetectorOptions.LANDMARK_MODE_NONE)
            .setPerformanceMode(FaceDetectorOptions.PERFORMANCE_MODE_ACCURATE)
            .build()

        // Classification mode ALL above supplies the eye-open probabilities that FaceTracker's
        // blink check reads.
        val detector = FaceDetection.getClient(options)
        faceDetector = detector
        framesManager = FramesManagerImpl(context)
        val framesAnalyzer = FrameBuffer(context)
        val movementDetector = MovementDetectorImpl(context)

        // The small rect confines the face centre to 21%..79% of the width and 25%..75% of the
        // height. The big rect confines the box to 5%..95% and 10%..90%.
        val smallFaceRect = RectOffset(xOffset = 0.21f, yOffset = 0.25f, horizontalClipOffset = 0.21f, verticalClipOffset = 0.25f)
        val bigFaceRect = RectOffset(xOffset = 0.05f, yOffset = 0.10f, horizontalClipOffset = 0.05f, verticalClipOffset = 0.10f)

        // From Android 12 (API S) the vibrator comes from VibratorManager; older versions use the
        // deprecated service.
        val vibrator = if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
            val vm = context.getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as VibratorManager
            vm.defaultVibrator
        } else {
            @Suppress("DEPRECATION")
            context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        }

        val sensorReceiver = SensorDataCollector(context)
        // The threshold-10 detector goes to the engine; shakingDetector1 (20) goes to the tracker.
        val shakingDetector = ShakingDetector(10)
        val shakingDetector1 = ShakingDetector(20)

        faceTracker = FaceTracker(
            eulerThreshold = threshold,
            faceDetector = detector,
            videoFrames = framesAnalyzer,
            movementDetector = movementDetector,
            smallRectOffset = smallFaceRect,
            bigRectOffset = bigFaceRect,
            vibrator = vibrator,
            sensorDataCollector = sensorReceiver,
            shakingDetector = shakingDetector1,
            minFaceRatio = minFaceRatio
        )

        engine = LivenessEngine(
            eulerThreshold = threshold,
            faceDetector = detector,
            framesManager = framesManager,
            movementDetector = movementDetector,
            renderExecutor = renderExecutor,
            smallRectOffset = smallFaceRect,
            bigRectOffset = bigFaceRect,
            vibrator = vibrator,
            sensorDataCollector = sensorReceiver,
            shakingDetector = shakingDetector,
            minFaceRatio = minFaceRatio
        )

        sensorCollector = sensorReceiver
    }

    fun applyBrightness(activity: Activity) {
        val lp = activity.window.attributes
        // A brightness() of 7 gives 0.7. The window field takes 0 to 1, and negative values mean
        // the user's own setting.
        lp.screenBrightness = framesManager.brightness() / 10f
        // The attributes must be reassigned for the window to apply the change.
        activity.window.attributes = lp
    }
}
