package app.model

/**
 * The state of one analysed camera frame, as reported by the liveness engine.
 */
class FrameState
