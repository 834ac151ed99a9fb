// Stand-in for ML Kit face detection (com.google.mlkit:face-detection), which the reachable registry does not serve. Not the real library: only the members the app calls.
package com.google.mlkit.vision.face

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.mlkit.vision.common.InputImage
import java.util.concurrent.Callable
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicBoolean

/** Entry point for face detectors. */
object FaceDetection {

    @JvmStatic
    fun getClient(options: FaceDetectorOptions): FaceDetector = StandInFaceDetector(options.executor)

    /**
     * The stand-in has no face model: each image is processed on the options' executor (or at once)
     * and yields no faces. After [close], processing fails as the real detector's does.
     */
    private class StandInFaceDetector(private val executor: Executor?) : FaceDetector {
        private val closed = AtomicBoolean(false)

        override fun process(image: InputImage): Task<List<Face>> {
            if (closed.get()) return Tasks.forException(IllegalStateException("This detector is already closed!"))
            val detect = Callable { emptyList<Face>() }
            return if (executor != null) Tasks.call(executor, detect) else Tasks.forResult(detect.call())
        }

        override fun close() {
            closed.set(true)
        }
    }
}
