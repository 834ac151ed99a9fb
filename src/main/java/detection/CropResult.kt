package detection

import android.graphics.Bitmap

/**
 * The frame a document was confirmed on, turned upright, with the frame's rotation; [mrz] is true
 * when the document was confirmed by its machine-readable zone, false when by a face.
 */
data class CropResult(val bitmap: Bitmap, val rotation: Int, val mrz: Boolean)
