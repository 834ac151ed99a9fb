package app.model

/**
 * Insets of the face frame, as fractions of the camera frame's width (x) and height (y).
 */
data class RectOffset(
    val xOffset: Float,
    val yOffset: Float,
    val horizontalClipOffset: Float,
    val verticalClipOffset: Float
)
