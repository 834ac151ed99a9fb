/*
 * Public entry point. It builds one LivenessSession and forwards each control call to both its
 * FaceTracker and its LivenessEngine, so the two stay in step.
 */
package app.liveness

import android.app.Activity
import android.content.Context
import android.content.pm.ActivityInfo
import java.util.concurrent.Executor
import java.util.concurrent.Executors
import app.model.FaceDirection

class LivenessDetector(
    context: Context,
    executor: Executor? = null,
    minFaceRatio: Float = 0.05f)
{
    public val session: LivenessSession

    companion object {
        const val FPS = 60
    }

    private val targetFps: Int = FPS

    init {
        // Without a supplied executor, a new single-thread executor becomes the session's
        // renderExecutor.
        val renderExecutor = executor ?: Executors.newSingleThreadExecutor()
        session = LivenessSession(context, renderExecutor, minFaceRatio)
    }

    fun lockOrientation(activity: Activity) {
        // Keeps the screen in its current orientation while the challenge runs.
        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LOCKED
    }

    fun unlockOrientation(activity: Activity) {
        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_BEHIND
    }

    fun setDirection(direction: FaceDirection) {
        // Both components receive the same challenge, so their views of it cannot diverge.
        this.session.faceTracker.direction = direction
        this.session.engine.direction = direction
    }

    fun setBrightness(activity: Activity) {
        this.session.applyBrightness(activity)
    }

    fun setRunning(start: Boolean) {
        this.session.faceTracker.running = start
        this.session.engine.running = start
    }

    /**
     * Closes the shared face detector and clears the sensor listeners before resetting. The engine
     * reset may return early and leave its state untouched if frames are still rendering.
     */
    fun release() {
        this.session.faceDetector.close()
        this.session.sensorCollector.listeners.clear()
        this.session.faceTracker.reset()
        this.session.engine.reset()
    }
}
