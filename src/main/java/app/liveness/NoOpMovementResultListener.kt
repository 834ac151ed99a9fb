/*
 * Ignores every MovementResult; the default for FaceTracker's onMovement listener.
 */
package app.liveness

import app.model.MovementResult

internal object NoOpMovementResultListener : (MovementResult) -> Unit {

    override fun invoke(movementResult: MovementResult) { }
}
