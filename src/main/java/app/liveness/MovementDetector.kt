package app.liveness

/**
 * Checks head movements for the liveness challenge.
 */
interface MovementDetector
