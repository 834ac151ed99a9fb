/*
 * Contract for the component that owns liveness frames while they are rendered.
 */
package app.liveness

/**
 * Holds the frames of a liveness check while they are rendered.
 */
interface FramesManager {
    /** True while frames are being rendered. */
    fun isRunning(): Boolean

    fun stopRunning()

    fun clearAll()
}
