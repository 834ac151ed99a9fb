/*
 * Ignores every FrameResult; the default for LivenessEngine's onDirection listener.
 */
package app.liveness

import app.model.FrameResult

internal object NoOpResultListener : (FrameResult) -> Unit {

    override fun invoke(it: FrameResult) { }
}
