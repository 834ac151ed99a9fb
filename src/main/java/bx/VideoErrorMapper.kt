/*
 * Turns the integer error of a recording's finalize event into a readable message.
 */
package bx

import androidx.camera.video.VideoRecordEvent.Finalize

/**
 * Message for the error code of a finalized recording.
 */
object VideoErrorMapper {

    /**
     * The codes are matched against CameraX's Finalize constants. Any code not listed falls to the
     * last branch with the number appended, so 99 gives "Unknown video recording error (99)".
     * ERROR_NONE still maps to a message, so callers must check for success themselves.
     */
    fun map(error: Int): String = when (error) {
        Finalize.ERROR_NONE -> "No error"
        Finalize.ERROR_FILE_SIZE_LIMIT_REACHED -> "File size limit reached"
        Finalize.ERROR_DURATION_LIMIT_REACHED -> "Duration limit reached"
        Finalize.ERROR_INSUFFICIENT_STORAGE -> "Insufficient storage"
        Finalize.ERROR_SOURCE_INACTIVE -> "Recording source inactive"
        Finalize.ERROR_INVALID_OUTPUT_OPTIONS -> "Invalid output options"
        Finalize.ERROR_ENCODING_FAILED -> "Encoding failed"
        Finalize.ERROR_RECORDER_ERROR -> "Recorder error"
        Finalize.ERROR_NO_VALID_DATA -> "No valid data recorded"
        Finalize.ERROR_RECORDING_GARBAGE_COLLECTED -> "Recording was garbage collected"
        else -> "Unknown video recording error ($error)"
    }
}
