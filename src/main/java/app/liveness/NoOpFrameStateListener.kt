/*
 * Ignores every FrameState; the default for FaceTracker's onFrameResult listener.
 */
package app.liveness

import app.model.FrameState

internal object NoOpFrameStateListener : (FrameState) -> Unit {

    override fun invoke(frameState: FrameState) { }
}
