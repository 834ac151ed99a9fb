/*
 * Declares the liveness failures as a sealed hierarchy of Exception subclasses, so a when over
 * LivenessError can cover every case without an else branch. Most cases take no data and have
 * protected constructors. IncorrectMovement and FaceNotDetected have public constructors with an
 * optional exception and a LivenessHint.
 */
package pl.sylano.offlineliveness.liveness.exceptions

import hints.LivenessHint
import support.TimeoutMarker

sealed class LivenessError : Exception() {
    companion object {}

    class FileNotFound protected constructor() : LivenessError()
    class AccessDenied protected constructor() : LivenessError()
    /**
     * The exception is kept in a private field and not passed to Exception, so getCause returns
     * null. The hint defaults to SET_CORRECT_MOVEMENT.
     */
    class IncorrectMovement(private val exception: Exception? = null, private val hint: LivenessHint = LivenessHint.SET_CORRECT_MOVEMENT) : LivenessError()
    class Unknown protected constructor() : LivenessError()
    class RenderingNotFinished protected constructor() : LivenessError()
    class IllegalArgument protected constructor() : LivenessError()
    class MLKitError protected constructor() : LivenessError()
    /**
     * Only this case carries the TimeoutMarker annotation.
     */
    @TimeoutMarker
    class MLKitTimeoutError protected constructor() : LivenessError()
    class MLKitInterruptedError protected constructor() : LivenessError()
    class IllegalFaceNumber protected constructor() : LivenessError()
    class FaceDetectTimeout protected constructor() : LivenessError()
    class CancellationError protected constructor() : LivenessError()
    class ExecutionError protected constructor() : LivenessError()
    class FaceNotDetected(private val exception: Exception? = null, private val hint: LivenessHint = LivenessHint.FACE_NOT_DETECTED) : LivenessError()
}
