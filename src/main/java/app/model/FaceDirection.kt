/*
 * Six challenge kinds, each needing a branch wherever a when covers them.
 */
package app.model

/**
 * The liveness challenge: which way the head must turn, a blink, or only finding a face.
 */
enum class FaceDirection {
    DETECT_ONLY,
    BLINK,
    UP,
    RIGHT,
    DOWN,
    LEFT
}
