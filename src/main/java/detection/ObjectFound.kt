package detection

import android.graphics.Rect

/**
 * A card-shaped object found in a frame, with its box in the upright frame.
 */
data class ObjectFound(val boundingBox: Rect)
