/*
 * Lists the reasons a found document is rejected; the only one is a too-small size.
 */
package detection

/**
 * Why a found document was not taken.
 */
enum class DetectionReason {
    TO_SMALL_DIMENSION
}
