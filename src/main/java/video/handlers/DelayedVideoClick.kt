package video.handlers

import kotlinx.coroutines.delay
import pl.sylano.identtwebviewsdk.ui.activities.video.VideoActivity

/**
 * Waits one second, then clicks the record button as if the user had.
 */
internal suspend fun VideoActivity.delayedVideoClick() {
    delay(1000)
    binding.imageView.performClick()
}
