/*
 * Turns the single JPEG plane of a capture into a file and gives the view model exactly one
 * outcome.
 */
package p6

import android.media.Image
import pl.sylano.identtwebviewsdk.ui.activities.photo.PhotoActivity
import java.io.File
import java.io.IOException

/**
 * Writes a captured JPEG image to the file the photo screen was given (or a new one in its cache)
 * and reports the file, or the failure, to the screen's view model.
 */
class PhotoCaptureCallback(private val activity: PhotoActivity) : (Image?) -> Unit {

    override fun invoke(image: Image?) {
        val viewModel = activity.viewModel
        if (image == null) {
            viewModel.onPhotoFailed("No image captured")
            return
        }
        try {
            // A JPEG Image carries its compressed data in a single plane, so plane 0 holds the
            // whole file.
            val buffer = image.planes[0].buffer
            val bytes = ByteArray(buffer.remaining())
            buffer.get(bytes)
            // If the view model gives no file name, the file is named from the current millis in
            // the cache directory. Only IOException is caught; other exceptions propagate.
            val file = viewModel.getFileName()?.let { File(it) }
                ?: File(activity.cacheDir, "${System.currentTimeMillis()}.jpg")
            file.writeBytes(bytes)
            viewModel.onPhotoSaved(file)
        } catch (e: IOException) {
            viewModel.onPhotoFailed(e.toString())
        }
    }
}
