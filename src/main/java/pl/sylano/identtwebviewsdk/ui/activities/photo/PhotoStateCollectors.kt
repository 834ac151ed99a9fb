/*
 * Two suspending collectors that drive a PhotoActivity from its view model's flows. Each suspends
 * for as long as its flow keeps emitting, so each needs a coroutine of its own.
 */
package pl.sylano.identtwebviewsdk.ui.activities.photo

import android.app.Activity
import android.content.Intent
import kotlinx.coroutines.flow.combine
import kx.PhotoViewModel
import zw.FlashMode

/**
 * Shows the torch and flash state on their buttons and gives the flash mode to the photo use case.
 */
internal suspend fun collectViewState(activity: PhotoActivity) {
    // combine emits once both flows have produced a value, then again whenever either one changes.
    combine(activity.viewModel.getTorchState(), activity.viewModel.getFlashMode()) { torchOn, flashMode -> torchOn to flashMode }
        .collect { (torchOn, flashMode) ->
            activity.binding.torchButton.isSelected = torchOn
            // Any mode other than FLASH_OFF shows the flash button as active.
            activity.binding.flashButton.isActivated = flashMode != FlashMode.FLASH_OFF
            // Keeps photoConfig's capture mode in step with the state shown on the buttons.
            activity.photoConfig.flashMode = flashMode.imageCaptureMode
        }
}

/**
 * Ends the photo screen with the saved file, or with the error message when the capture failed.
 */
internal suspend fun collectCameraEvents(activity: PhotoActivity) {
    activity.viewModel.getCameraEvents().collect { event ->
        when (event) {
            is PhotoViewModel.PhotoEvent.Saved -> {
                activity.setResult(Activity.RESULT_OK, Intent().putExtra(activity.fileKey, event.file.path))
            }
            is PhotoViewModel.PhotoEvent.Failed -> {
                activity.setResult(Activity.RESULT_CANCELED, Intent().putExtra("ERROR_MSG", event.message))
            }
        }
        // Runs after either event, so the first event of either kind ends the screen.
        activity.finish()
    }
}
