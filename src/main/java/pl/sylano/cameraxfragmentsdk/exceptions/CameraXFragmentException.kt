/*
 * Declares a sealed family of failure types that callers can match exhaustively, each carrying an
 * optional detail string.
 */
package pl.sylano.cameraxfragmentsdk.exceptions

/**
 * Exception() gets no message, so message stays null and any text lives only in detail.
 */
sealed class CameraXFragmentException(val detail: String?) : Exception() {
    internal class NoViewPortException : CameraXFragmentException(null)

    /**
     * Public subclasses can be caught by type outside the module, while internal ones surface only
     * as the parent type.
     */
    class NoVideoCaptureException(msg: String) : CameraXFragmentException(msg)

    internal class UnknownCombinationException : CameraXFragmentException(null)
    internal class InvalidPathException : CameraXFragmentException(null)

    class InvalidChallengesException(msg: String) : CameraXFragmentException(msg)

    internal class IllegalUseCaseCombinationException(msg: String): CameraXFragmentException(msg)

    /**
     * Null-detail subclasses carry no text, so their type alone identifies the failure.
     */
    internal class NoSuchFileException : CameraXFragmentException(null)

    internal class TooManyStartAttemptException(msg: String): CameraXFragmentException(msg)

    internal class BindingException(msg: String) : CameraXFragmentException(msg)

    class UnknownException(msg: String) : CameraXFragmentException(msg)
}
