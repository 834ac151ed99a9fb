package fx

import android.graphics.Bitmap
import app.camera.rotate

/**
 * Bitmap helpers of the document photo flow.
 */
object BitmapUtils {

    /** Documents are wider than tall: a portrait photo is turned a quarter clockwise. */
    fun correctOrientation(bitmap: Bitmap): Bitmap =
        if (bitmap.height > bitmap.width) bitmap.rotate(90f) else bitmap
}
