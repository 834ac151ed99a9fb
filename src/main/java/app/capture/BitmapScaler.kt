/*
 * Shrinks a bitmap so its longer side is at most 1300 pixels, keeping its aspect ratio.
 */
package app.capture

import android.graphics.Bitmap

fun limitBitmapSize(bitmap: Bitmap): Bitmap {
    val ratio = bitmap.width.toDouble() / bitmap.height.toDouble()
    if (bitmap.height > bitmap.width) {
        if (bitmap.height > 1300) {
            // A 1000x2600 bitmap gives ratio 0.38 and becomes 500x1300.
            return Bitmap.createScaledBitmap(bitmap, (1300 * ratio).toInt(), 1300, false)
        }
    } else if (bitmap.width > 1300) {
        return Bitmap.createScaledBitmap(bitmap, 1300, (1300 / ratio).toInt(), false)
    }
    return bitmap
}
