/*
 * Decides, frame by frame, whether exactly one face is placed and held steadily enough for a
 * challenge, and then whether the face performs that challenge. track is the only entry point. It
 * counts an unbroken run of centred, straight frames. When the run reaches minFrames it latches
 * isReady. From then on each frame is checked by moved against direction until one matches, which
 * latches turnDetected and makes later calls return at once. reset clears these latches and
 * counters for a new attempt but leaves running and direction as they are. Results go out only
 * through the onFrameResult callback, on the caller's thread.
 */
package app.liveness

import android.os.Vibrator
import com.google.mlkit.vision.face.Face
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
 * The yaw, pitch, roll and smile thresholds are copied out of eulerThreshold. Both RectOffsets are
 * fractions of the frame's width and height, not pixels.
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
    /**
     * Until a caller assigns a listener, every FrameState produced by track is dropped.
     */
    var onFrameResult: (FrameState) -> Unit = NoOpFrameStateListener
    private var onDirection: (FrameResult) -> Unit = NoOpDirectionListener
    private var maxFrames: Int = 16
    /**
     * When false, track returns before counting the frame. LivenessDetector.setRunning sets this
     * together with the engine's flag.
     */
    var running: Boolean = true
    /**
     * A null value behaves like DETECT_ONLY, so the challenge completes on the first frame after
     * READY is latched.
     */
    var direction: FaceDirection? = null
    private val isTracking: AtomicBoolean = AtomicBoolean(true)

    private val lastFrameTime = AtomicLong(-1L)
    /**
     * The straight-and-centred run must reach 12. For example, 11 good frames followed by one
     * tilted frame drop the count back to 0.
     */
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
    private var isPaused = true
    private var retryCount = 2

    private val faceLost = AtomicBoolean(false)
    /**
     * Set on a frame with both eyes closed and kept until reset, so the closed and reopened frames
     * of a blink may be far apart.
     */
    private val blinked = AtomicBoolean(false)
    private var faceLostFrames: Int = 0
    /**
     * Reset to 0 by any frame that is not both centred and straight, including frames with no face
     * or several faces.
     */
    private var consecutiveFrames: Int = 0
    private var totalFrames: Int = 0
    /**
     * Once true, track ignores every frame until reset.
     */
    private val turnDetected = AtomicBoolean(false)
    private val frameCount = AtomicInteger(0)
    private val busy = AtomicBoolean(false)

    // Reset state
    fun reset() {
        // Does not touch running or direction, so a new attempt keeps the previous challenge
        // unless the caller sets another one.
        isStable.set(false)
        isCapturing.set(false)
        isLocked.set(false)
        isCalibrated.set(false)
        faceLost.set(false)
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
        isTracking.set(true)
        busy.set(false)
        lastTimestamp.set(-1L)
        EngineLog.logger.log<LivenessDetector>("FACE_TRACKER", "FrameBounds state reset completed")
    }

    /**
     * Checks the faces of one camera frame and tells [onFrameResult] the frame's state: there must
     * be one face, inside the big rect with its centre in the small rect and at least minFaceRatio
     * of the frame wide, held straight for minFrames frames in a row; then the challenge's
     * [direction] is awaited. Frames after the challenge is done, or while not running, are ignored.
     */
    fun track(faces: List<Face>, width: Int, height: Int) {
        // Frames skipped here are not counted in totalFrames.
        if (!running || turnDetected.get()) return
        totalFrames++
        val face = faces.singleOrNull()
        val centred = face != null && centred(face, width, height)
        // The face!! cannot throw, because centred is only true when face is non-null.
        consecutiveFrames = if (centred && straight(face!!)) consecutiveFrames + 1 else 0
        // Order matters. Face presence and centring are tested before readiness, so a face leaving
        // the rect after READY reports NOT_CENTERED while keeping isReady. Once ready,
        // straightness is no longer required.
        val state = when {
            faces.isEmpty() -> FrameState.NO_FACE.also { faceLostFrames++ }
            face == null -> FrameState.OTHER_PEOPLE
            !centred -> FrameState.NOT_CENTERED
            // The frame on which the run first reaches minFrames reports READY without testing
            // moved. Only later frames can produce DONE.
            isReady.get() -> if (moved(face)) FrameState.DONE.also { turnDetected.set(true) } else FrameState.READY
            consecutiveFrames >= minFrames -> FrameState.READY.also { isReady.set(true) }
            else -> FrameState.HOLD_STILL
        }
        onFrameResult(state)
    }

    /**
     * With a 1000x800 frame, the box corners must lie within x 50..950 and y 80..720 (big rect).
     * The centre must lie within x 210..790 and y 200..600 (small rect). The box width must be at
     * least minFaceRatio*1000 px.
     */
    private fun centred(face: Face, width: Int, height: Int): Boolean {
        val box = face.boundingBox
        return bigRectOffset.holds(box.left.toFloat(), box.top.toFloat(), width, height) &&
            bigRectOffset.holds(box.right.toFloat(), box.bottom.toFloat(), width, height) &&
            smallRectOffset.holds(box.exactCenterX(), box.exactCenterY(), width, height) &&
            box.width() >= minFaceRatio * width
    }

    /**
     * Bounds are inclusive. The offsets are measured from the left and top edges, and the clip
     * offsets from the right and bottom edges.
     */
    private fun RectOffset.holds(x: Float, y: Float, width: Int, height: Int) =
        x >= xOffset * width && x <= width * (1 - horizontalClipOffset) && y >= yOffset * height && y <= height * (1 - verticalClipOffset)

    /**
     * Strict comparisons: Y is yaw, X is pitch, Z is roll, and an angle equal to its threshold
     * fails.
     */
    private fun straight(face: Face) = Math.abs(face.headEulerAngleY) < yawThreshold &&
        Math.abs(face.headEulerAngleX) < pitchThreshold && Math.abs(face.headEulerAngleZ) < rollThreshold

    /** The challenge's movement: the head turned past its threshold, or a blink (both eyes closed, then open). */
    private fun moved(face: Face): Boolean = when (direction) {
        // Opposite directions use opposite signs. With a yaw threshold of 20, a yaw of 25 matches
        // LEFT and a yaw of -25 matches RIGHT.
        FaceDirection.LEFT -> face.headEulerAngleY > yawThreshold
        FaceDirection.RIGHT -> face.headEulerAngleY < -yawThreshold
        FaceDirection.UP -> face.headEulerAngleX > pitchThreshold
        FaceDirection.DOWN -> face.headEulerAngleX < -pitchThreshold
        FaceDirection.BLINK -> {
            // A missing eye probability counts as open, so frames without classification data
            // never count as closed.
            val closed = (face.leftEyeOpenProbability ?: 1f) < 0.5f && (face.rightEyeOpenProbability ?: 1f) < 0.5f
            if (closed) blinked.set(true)
            // The closed frame itself returns false. The first later frame with an eye open
            // completes the blink.
            !closed && blinked.get()
        }
        FaceDirection.DETECT_ONLY, null -> true
    }
}
