/*
 * Six frame states; reordering them changes their ordinal values, which matters wherever ordinals
 * are compared or stored.
 */
package app.model

/**
 * The state of one analysed camera frame, as reported by the liveness engine: no face, other
 * people beside the face, the face off the frame's centre, the face not yet held straight long
 * enough, ready for the challenge, or the challenge done.
 */
enum class FrameState {
    NO_FACE,
    OTHER_PEOPLE,
    NOT_CENTERED,
    HOLD_STILL,
    READY,
    DONE
}
