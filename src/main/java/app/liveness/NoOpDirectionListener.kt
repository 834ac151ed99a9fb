/*
 * Ignores every FrameResult; the default for FaceTracker's onDirection listener.
 */
package app.liveness

import app.model.FrameResult

internal object NoOpDirectionListener : (FrameResult) -> Unit {

    override fun invoke(it: FrameResult) { }
}
