/*
 * A capture screen takes exactly one of the two values; neither carries any data.
 */
package zw

/**
 * What a capture screen records: a photo or a video.
 */
enum class CaptureMode {
    PHOTO,
    VIDEO
}
