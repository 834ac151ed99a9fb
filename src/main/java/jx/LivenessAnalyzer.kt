package jx

import android.annotation.SuppressLint
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import com.google.mlkit.vision.common.InputImage
import pl.sylano.identtwebviewsdk.ui.activities.liveness.LivenessActivity

/**
 * Hands each camera frame to the face detector of the activity's liveness detector, and the faces
 * found to its face tracker; the frame is closed once the detector is done with it, so the camera
 * sends the next one.
 */
class LivenessAnalyzer(private val activity: LivenessActivity) : ImageAnalysis.Analyzer {

    @SuppressLint("UnsafeOptInUsageError")
    override fun analyze(image: ImageProxy) {
        val mediaImage = image.image
        if (mediaImage == null) {
            image.close()
            return
        }
        val input = InputImage.fromMediaImage(mediaImage, image.imageInfo.rotationDegrees)
        val session = activity.livenessEngine.session
        session.faceDetector.process(input)
            .addOnSuccessListener { faces -> session.faceTracker.track(faces, image.width, image.height) }
            .addOnCompleteListener { image.close() }
    }
}
