package detection

import java.util.concurrent.ExecutionException

/**
 * Why the document scanner gave no crop for a frame.
 */
sealed class DetectionFailure {
    /** A detector task failed. */
    data class Execution(val exception: ExecutionException) : DetectionFailure()

    /** A timeout, an interrupt or any other exception. */
    data class Other(val exception: Exception) : DetectionFailure()

    /** The frame was read, but the document did not qualify. */
    data class Reason(val reason: DetectionReason) : DetectionFailure()
}
