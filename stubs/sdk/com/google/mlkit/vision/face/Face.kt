// Stand-in for ML Kit face detection (com.google.mlkit:face-detection), which the reachable registry does not serve. Not the real library: only the members the app calls.
package com.google.mlkit.vision.face

import android.graphics.Rect

/**
 * A face found in an image: its box, its head pose in degrees (X: up positive, Y: toward the
 * person's left positive, Z: the tilt) and how open each eye is (0 to 1).
 */
class Face internal constructor(
    val boundingBox: Rect,
    val headEulerAngleX: Float,
    val headEulerAngleY: Float,
    val headEulerAngleZ: Float,
    val leftEyeOpenProbability: Float?,
    val rightEyeOpenProbability: Float?
)
