/*
 * Ignores every MovementResult; the default for LivenessEngine's onMovement listener.
 */
package app.liveness

import app.model.MovementResult

internal object NoOpMovementListener : (MovementResult) -> Unit {

    override fun invoke(movementResult: MovementResult) {
    }
}
