/*
 * Converts a YUV_420_888 camera Image into a Bitmap by packing its planes into an NV21 byte array,
 * JPEG-compressing that array through YuvImage and decoding the JPEG back. The Y plane is copied
 * first. The chroma is copied in one bulk read when the U and V buffers prove to share memory, or
 * pixel by pixel otherwise. A separate helper rotates a Bitmap.
 */
package app.camera

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.ImageFormat
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.YuvImage
import android.media.Image
import android.util.Log
import java.io.ByteArrayOutputStream
import java.nio.ReadOnlyBufferException
import kotlin.experimental.inv

fun Bitmap.rotate(degrees: Float): Bitmap =
    Bitmap.createBitmap(
        this, 0, 0, width, height,
        Matrix().apply { postRotate(degrees) }, true
    )

fun Image.yuvToBitmap(quality: Int = 100, crop: Rect? = null): Bitmap {
    if (this.format != ImageFormat.YUV_420_888) {
        throw IllegalArgumentException("Invalid Image format! Only YUV_420_888 supported!")
    }

    // Get a ByteBuffers
    val yBuffer = this.planes[0].buffer
    val uBuffer = this.planes[1].buffer
    val vBuffer = this.planes[2].buffer

    var start = System.currentTimeMillis()
    // Create an array for all the Image bytes and set the U and V Panes
    val imageSize = this.width * this.height
    // NV21 needs a full-size Y plane plus interleaved V and U at quarter size each. For 640x480
    // that is 307200 + 76800*2 = 460800 bytes.
    val nv21 = ByteArray(imageSize + imageSize / 4 * 2)

    // ------------------------------------------------------------------
    // Sets the fetched Y Pane bytes into the byte array
    var yIndex = 0
    // Without row padding the whole Y plane is one bulk read; otherwise each row is read from its
    // stride offset and the padding is skipped.
    if (this.planes[0].rowStride == this.width) {
        yBuffer[nv21, 0, imageSize]
        yIndex = imageSize
    } else {
        var row = -this.planes[0].rowStride.toLong()
        while (yIndex < this.width * this.height) {
            row += this.planes[0].rowStride.toLong()
            yBuffer.position(row.toInt())
            yBuffer.get(nv21, yIndex, width)
            yIndex += this.width
        }
    }

    // ------------------------------------------------------------------
    // vBuffer -> vPlane, uBuffer -> uPlane

    val rowStride = this.planes[2].rowStride
    val pixelStride = this.planes[2].pixelStride
    val rowStrideUV = this.planes[1].rowStride
    val pixelStrideUV = this.planes[1].pixelStride

    // If the V and U buffers share memory (NV21 layout), the interleaved VU data can be copied at once
    if (pixelStride == 2 && rowStride == this.width && uBuffer[0] == vBuffer[1]) {
        val savePixel = vBuffer[1]
        try {
            // Flipping one V byte and seeing the change through uBuffer[0] proves both buffers
            // alias one memory block, with U starting one byte after V.
            vBuffer.put(1, savePixel.inv())
            if (uBuffer[0] == savePixel.inv()) {
                vBuffer.put(1, savePixel)
                vBuffer.position(0)
                uBuffer.position(0)
                // Copies the first V byte, then the rest of the VU sequence from uBuffer, which
                // begins one byte later.
                vBuffer[nv21, yIndex, 1]
                uBuffer[nv21, yIndex + 1, uBuffer.remaining()]

                val yuvImage = YuvImage(nv21, ImageFormat.NV21, width, height, null)
                val out = ByteArrayOutputStream()
                yuvImage.compressToJpeg(crop ?: Rect(0, 0, yuvImage.width, yuvImage.height), quality, out)

                val imageBytes = out.toByteArray()
                out.close()

                var finish = System.currentTimeMillis()
                return BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.size)
            }
            // Restores the flipped byte when the overlap check fails; a read-only buffer was never
            // changed.
            vBuffer.put(1, savePixel)
        } catch (ex: ReadOnlyBufferException) {
        }
    }

    // Fallback interleaves V then U for each 2x2 block, as NV21 requires, indexing both planes
    // with the V plane's strides.
    for (row in 0 until this.height / 2) {
        for (col in 0 until this.width / 2) {
            val uvIndex = pixelStride * col + row * rowStride
            nv21[yIndex++] = vBuffer[uvIndex]
            nv21[yIndex++] = uBuffer[uvIndex]
        }

    }

    val yuvImage = YuvImage(nv21, ImageFormat.NV21, width, height, null)
    val out = ByteArrayOutputStream()
    yuvImage.compressToJpeg(crop ?: Rect(0, 0, yuvImage.width, yuvImage.height), quality, out)

    val imageBytes = out.toByteArray()
    out.close()

    var finish = System.currentTimeMillis()
    Log.i("YUV_CONVERTER_D", "Buffers not overlap")
    return BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.size)
}
