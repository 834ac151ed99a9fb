/*
 * A CameraX analyzer that passes each frame to the scanner owned by AutoDetectDocumentActivity,
 * along with the side to read, the minimum size and the padding. The scanner's callbacks log
 * failures, close the frame, store each found document in the activity's scan results, and hand a
 * crop to onDocumentCropped. That method saves the crop as a JPEG in the cache directory, then, on
 * the UI thread, shows it, sets the activity result and finishes.
 */
package autodetect

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.util.Log
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import detection.CropResult
import pl.sylano.identtwebviewsdk.ui.activities.auto_detect.AutoDetectDocumentActivity
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

/**
 * Gives each camera frame to the activity's document scanner. The first confirmed document is
 * shown, written to a JPEG file in the cache and returned to the caller under "file".
 */
class AnalysisListener(private val activity: AutoDetectDocumentActivity) : ImageAnalysis.Analyzer {

    @SuppressLint("UnsafeOptInUsageError")
    override fun analyze(image: ImageProxy) {
        val mediaImage = image.image
        // CameraX sends no further frames until this one is closed, so even a frame without an
        // image must be closed.
        if (mediaImage == null) {
            image.close()
            return
        }
        try {
            activity.scanner.detect(
                MRZ_LINES,
                activity.mrzSide,
                // The document must span at least half of the frame's longer side.
                maxOf(image.width, image.height) / 2,
                mediaImage,
                image.imageInfo.rotationDegrees,
                { failure -> Log.d(TAG, "Detection failure: $failure") },
                { image.close() },
                { found -> activity.scanResults.lastObject = found },
                ::onDocumentCropped,
                null,
                PADDING
            )
        } catch (e: IOException) {
            // After an IOException the frame is closed here as well, so analysis keeps receiving
            // frames.
            Log.e(TAG, "Detection failed", e)
            image.close()
        }
    }

    private fun onDocumentCropped(crop: CropResult) {
        activity.scanResults.crop = crop
        val file = File(activity.cacheDir, "document_${System.currentTimeMillis()}.jpg")
        val saved = try {
            // use closes the stream even when compress throws. saved is compress's result, so a
            // bitmap that could not be encoded at quality 90 also counts as unsaved.
            FileOutputStream(file).use { crop.bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        } catch (e: IOException) {
            Log.e(TAG, "Document could not be saved", e)
            false
        }
        // The analyzer runs off the main thread, and the preview, result and finish calls must run
        // on it.
        activity.runOnUiThread {
            activity.binding.documentPreview.setImageBitmap(crop.bitmap)
            if (saved) {
                activity.setResult(Activity.RESULT_OK, Intent().putExtra("file", file.path))
            } else {
                activity.setResult(Activity.RESULT_CANCELED, Intent().putExtra("ERROR_MSG", "Document could not be saved"))
            }
            activity.finish()
        }
    }

    private companion object {
        const val TAG = "AUTO_DETECT"

        /** Machine-readable zone lines a document side must show (a passport has two). */
        const val MRZ_LINES = 2

        /** Share of the document box added around the crop. */
        const val PADDING = 0.05f
    }
}
