/*
 * Carries a scanner frame, either as a Bitmap or as a camera Image, with the rotation that turns
 * it upright.
 */
package detection

import android.graphics.Bitmap
import android.media.Image

/**
 * A camera frame for the document scanner, with the rotation that makes it upright.
 */
sealed class DetectorInput {
    abstract val rotation: Int

    class BitmapInput(val bitmap: Bitmap, override val rotation: Int) : DetectorInput()

    class MediaImageInput(val image: Image, override val rotation: Int) : DetectorInput()
}
