package app.model

/**
 * What the liveness engine reports for a checked direction.
 */
class FrameResult
