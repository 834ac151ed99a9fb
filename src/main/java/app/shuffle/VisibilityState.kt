/*
 * Emitted by GameImageCarousel's StateFlow, which starts at Show.
 */
package app.shuffle

/**
 * Whether a shuffle carousel still has images to show (Show) or has shown them all (Hide).
 */
enum class VisibilityState {
    Show,
    Hide
}
