package app.metrics

/**
 * Frame rate measure of the liveness engine.
 */
class FpsCalculator
