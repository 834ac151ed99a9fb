/*
 * Ignores every FrameState; the default for LivenessEngine's onFrameResult listener.
 */
package app.liveness

import app.model.FrameState

internal object NoOpFrameListener : (FrameState) -> Unit {

    override fun invoke(frameState: FrameState) { }
}
