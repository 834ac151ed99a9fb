package p6

import android.util.Log

/**
 * Error handler of a photo capture: the failure is logged.
 */
object BannerLink : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        Log.e("CAM_FRAG", "Photo capture failed", error)
    }
}
