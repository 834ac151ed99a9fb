/*
 * Holds the engine-side state of a liveness attempt: flags, counters, timestamps and callbacks. It
 * also holds references to the detector, frames manager, sensors and rects it shares with
 * FaceTracker. running and direction are set from LivenessDetector. reset clears the per-attempt
 * state, but only once framesManager reports that rendering has finished.
 */
package app.liveness

import android.os.Vibrator
import com.google.mlkit.vision.face.FaceDetector
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicLong
import app.model.FaceDirection
import app.model.FrameResult
import app.model.FrameState
import app.model.MovementResult
import app.model.RectOffset
import app.sensor.SensorDataSource
import app.metrics.FpsCalculator
import app.logging.EngineLog

/**
 * Receives the same threshold, detector, rects, vibrator and sensor collector instances as
 * FaceTracker, but its own ShakingDetector.
 */
class LivenessEngine(
    eulerThreshold: HeadEulerThreshold,
    private val faceDetector: FaceDetector,
    private val framesManager: FramesManager,
    private val movementDetector: MovementDetector,
    private val renderExecutor: Executor,
    private val smallRectOffset: RectOffset,
    private val bigRectOffset: RectOffset,
    private val vibrator: Vibrator,
    private val sensorDataCollector: SensorDataSource,
    private val shakingDetector: ShakingDetector,
    private val minFaceRatio: Float
    ) {

    // Configuration constants
    private val fpsCalculator = FpsCalculator()
    private val yawThreshold: Float = eulerThreshold.yaw
    private val pitchThreshold: Float = eulerThreshold.pitch
    private val rollThreshold: Float = eulerThreshold.roll
    private val smileThreshold: Float = eulerThreshold.smile

    // State management
    private var stepCounter: Int = 0
    private var frameCounter: Int = 0
    private var active: Boolean = true
    private var ready: Boolean = true
    private var state: Int = 2
    private var onMovement: (MovementResult) -> Unit = NoOpMovementListener
    private var onFrameResult: (FrameState) -> Unit = NoOpFrameListener
    private var onDirection: (FrameResult) -> Unit = NoOpResultListener
    private var maxFrames: Int = 16
    /**
     * Written by LivenessDetector.setRunning in step with FaceTracker.running.
     */
    var running: Boolean = true
    private var enabled: Boolean = true
    var direction: FaceDirection?  = null
    private val isTracking: AtomicBoolean = AtomicBoolean(false)
    private val isCapturing: AtomicBoolean = AtomicBoolean(false)
    private val attempts = AtomicInteger(0)
    private val timeoutFired = AtomicBoolean(false)
    private val isFirstFrame = AtomicBoolean(true)
    private val lastFrameTime = AtomicLong(-1L)
    private val minFrames: Int = 8
    private val maxFramesPerSecond: Int = 12
    private val isSuccess = AtomicBoolean(false)
    private val isStable = AtomicBoolean(false)
    private val isLocked = AtomicBoolean(false)
    private val isCalibrated = AtomicBoolean(false)
    private val lastTimestamp = AtomicLong(-1L)
    private val startTime = AtomicLong()
    private val endTime = AtomicLong()
    private val maxRetries = 6
    private val isAborted = AtomicBoolean(false)

    // State Control
    fun reset() {
        // Refuses to reset while rendering is in progress. It logs and returns with every flag and
        // counter unchanged.
        if (framesManager.isRunning()) {
            EngineLog.logger.log("LIVE_ENGINE", "Cannot reset state if rendering isn't finished")
            return
        }

        // Called only after isRunning has returned false.
        framesManager.stopRunning()
        isStable.set(false)
        isSuccess.set(false)
        isLocked.set(false)
        isCalibrated.set(false)
        framesManager.clearAll()
        stepCounter = 0
        frameCounter = 0
        isTracking.set(false)
        isAborted.set(false)
        isCapturing.set(false)
        attempts.set(0)
        isFirstFrame.set(true)
        timeoutFired.set(false)
        lastTimestamp.set(-1L)
        // The same SensorDataCollector instance is held by FaceTracker and exposed as
        // LivenessSession.sensorCollector.
        sensorDataCollector.reset()

        EngineLog.logger.log<LivenessDetector>("LIVE_ENGINE", "Engine state reset completed")

    }
}
