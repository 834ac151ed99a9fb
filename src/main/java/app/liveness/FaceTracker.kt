package app.liveness

import android.os.Vibrator
import com.google.mlkit.vision.face.FaceDetector
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicLong
import app.model.FaceDirection
import app.model.FrameResult
import app.model.FrameState
import app.model.MovementResult
import app.model.RectOffset
import app.sensor.SensorDataSource
import app.logging.EngineLog

/**
 * Holds tracking state beside LivenessEngine; both get the same thresholds, detector and sensor
 * collector.
 */
class FaceTracker(
    eulerThreshold: HeadEulerThreshold,
    private val faceDetector: FaceDetector,
    private val videoFrames: FrameBuffer,
    private val movementDetector: MovementDetector,
    private val smallRectOffset: RectOffset,
    private val bigRectOffset: RectOffset,
    private val vibrator: Vibrator,
    private val sensorDataCollector: SensorDataSource,
    private val shakingDetector: ShakingDetector,
    private val minFaceRatio: Float
) {
    // Configuration constants
    private val yawThreshold: Float = eulerThreshold.yaw
    private val pitchThreshold: Float = eulerThreshold.pitch
    private val rollThreshold: Float = eulerThreshold.roll
    private val smileThreshold: Float = eulerThreshold.smile

    // Tracking state
    private var onMovement: (MovementResult) -> Unit = NoOpMovementResultListener
    private var onFrameResult: (FrameState) -> Unit = NoOpFrameStateListener
    private var onDirection: (FrameResult) -> Unit = NoOpDirectionListener
    private var maxFrames: Int = 16
    var running: Boolean = true
    var direction: FaceDirection? = null
    /**
     * Starts true, and reset sets it back to true, not false.
     */
    private val isTracking: AtomicBoolean = AtomicBoolean(true)

    private val lastFrameTime = AtomicLong(-1L)
    private val minFrames: Int = 12
    private val isCapturing: AtomicBoolean = AtomicBoolean(false)
    private val isStable: AtomicBoolean = AtomicBoolean(false)
    private val isLocked: AtomicBoolean = AtomicBoolean(false)
    private val isCalibrated: AtomicBoolean = AtomicBoolean(false)
    private val lastTimestamp = AtomicLong(-1L)
    private val startTime = AtomicLong()
    private val endTime = AtomicLong()
    private val maxRetries = 6
    private val isReady = AtomicBoolean(false)
    private var isEnabled = true
    /**
     * Starts paused; reset does not change isPaused, isEnabled or retryCount.
     */
    private var isPaused = true
    private var retryCount = 2

    private val faceLost = AtomicBoolean(false)
    private val blinked = AtomicBoolean(false)
    private var faceLostFrames: Int = 0
    private var consecutiveFrames: Int = 0
    private var totalFrames: Int = 0
    private val turnDetected = AtomicBoolean(false)
    private val frameCount = AtomicInteger(0)
    private val busy = AtomicBoolean(false)

    // Reset state
    fun reset() {
        isStable.set(false)
        isCapturing.set(false)
        isLocked.set(false)
        isCalibrated.set(false)
        faceLost.set(false)
        // These reads discard their results and have no effect on state.
        faceLost.get()
        isCapturing.get()

        // Clear frame buffer
        videoFrames.frames.clear()
        totalFrames = 0
        faceLostFrames = 0
        consecutiveFrames = 0
        blinked.set(false)
        isReady.set(false)
        turnDetected.set(false)
        frameCount.set(0)
        // Tracking is re-armed on reset, so a reset tracker is ready for new frames at once.
        isTracking.set(true)
        busy.set(false)
        // -1 means no frame timestamp recorded yet.
        lastTimestamp.set(-1L)
        EngineLog.logger.log<LivenessDetector>("FACE_TRACKER", "FrameBounds state reset completed")
    }
}
