/*
 * A closed set of recording states. Only Completed carries the output file, and only Error carries
 * a message, which may be null.
 */
package camerax

import java.io.File

/**
 * What happens to a video recording of the camera fragment.
 */
sealed class CameraXEvent {
    object Started : CameraXEvent()
    object Stopped : CameraXEvent()
    data class Completed(val file: File) : CameraXEvent()
    data class Error(val msg: String?) : CameraXEvent()
    object Cancelled : CameraXEvent()
    object Paused : CameraXEvent()
    object Idle : CameraXEvent()
}
