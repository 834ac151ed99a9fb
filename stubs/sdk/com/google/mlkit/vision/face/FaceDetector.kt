// Stand-in for ML Kit face detection (com.google.mlkit:face-detection), which the reachable registry does not serve. Not the real library: only the members the app calls.
package com.google.mlkit.vision.face

import com.google.android.gms.tasks.Task
import com.google.mlkit.vision.common.InputImage
import java.io.Closeable

/** Finds faces in images; made by [FaceDetection.getClient]. */
interface FaceDetector : Closeable {
    /**
     * Unlike ML Kit's, this FaceDetector is no LifecycleObserver, so it cannot be tied to a
     * Lifecycle to close on destroy.
     */
    fun process(image: InputImage): Task<List<Face>>
}
