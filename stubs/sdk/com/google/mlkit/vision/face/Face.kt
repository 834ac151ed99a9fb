// Stand-in for ML Kit face detection (com.google.mlkit:face-detection), which the reachable registry does not serve. Not the real library: only the members the app calls.
package com.google.mlkit.vision.face

/** A face found in an image. */
class Face internal constructor()
