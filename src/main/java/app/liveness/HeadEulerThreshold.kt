package app.liveness

/**
 * Limits for the head pose in degrees (yaw, pitch, roll) and the smiling probability a face must
 * pass.
 */
class HeadEulerThreshold(
    val yaw: Float = 20f,
    val pitch: Float = 15f,
    val roll: Float = 15f,
    val smile: Float = 0.7f
)
