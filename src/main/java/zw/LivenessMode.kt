/*
 * Carries no data; code branches on the constant itself.
 */
package zw

/**
 * AUTO lets the screen detect the document or the live face by itself; MANUAL waits for the user.
 */
enum class LivenessMode {
    AUTO,
    MANUAL
}
