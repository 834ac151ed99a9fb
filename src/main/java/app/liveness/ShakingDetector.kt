package app.liveness

/**
 * Tells a shaking phone from a turning head, over the given number of sensor samples.
 */
class ShakingDetector(val sampleCount: Int)
