/*
 * Accumulates a zoom factor across pinch events and logs each new value with the fragment's hash
 * code; other code reads zoomRatio.
 */
package ax

import android.view.ScaleGestureDetector
import app.prefs.Logger
import pl.sylano.cameraxfragmentsdk.fragments.CameraFragment

/**
 * Pinch-to-zoom gestures on the camera fragment's preview; keeps the zoom factor the pinch asks
 * for, never below 1.
 */
class ScaleListener(private val fragment: CameraFragment) : ScaleGestureDetector.SimpleOnScaleGestureListener() {

    var zoomRatio: Float = 1f
        private set

    override fun onScale(detector: ScaleGestureDetector): Boolean {
        // The factor is multiplied, not replaced, so pinches compound: 1.0 × 1.5 gives 1.5, then ×
        // 0.5 gives 0.75, which is clamped to 1.
        zoomRatio = (zoomRatio * detector.scaleFactor).coerceAtLeast(1f)
        Logger.debug("CAM_FRAG", "Zoom ratio: $zoomRatio (${fragment.hashCode()})")
        return true
    }
}
