package hints

/**
 * What the user is told to do after a failed liveness step.
 */
enum class LivenessHint {
    SET_CORRECT_MOVEMENT,
    FACE_NOT_DETECTED
}
