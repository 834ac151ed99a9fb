package kx

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import zw.FlashMode
import java.io.File

/**
 * State of the photo screen: torch and flash, what it was opened with, and the outcome of the
 * capture.
 */
class PhotoViewModel : ViewModel() {

    /** The outcome of a capture. */
    sealed class PhotoEvent {
        data class Saved(val file: File) : PhotoEvent()
        data class Failed(val message: String) : PhotoEvent()
    }

    private val torchState = MutableStateFlow(false)
    private val flashMode = MutableStateFlow(FlashMode.FLASH_OFF)
    private val cameraEvents = MutableSharedFlow<PhotoEvent>(extraBufferCapacity = 1)

    private var customLayout: Int = -1
    private var fileName: String? = null
    private var challenges: ArrayList<String> = ArrayList()
    private var command: String = ""
    private var duration: String = ""
    private var primaryColor: String = "FFFFFF"
    private var prepareCommand: String = ""
    private var disableCountdown: String = ""
    private var photoName: String = ""

    fun getTorchState(): StateFlow<Boolean> = torchState

    fun setTorchEnabled(enabled: Boolean) {
        torchState.value = enabled
    }

    fun getFlashMode(): StateFlow<FlashMode> = flashMode

    fun setFlashMode(mode: FlashMode) {
        flashMode.value = mode
    }

    fun getCameraEvents(): SharedFlow<PhotoEvent> = cameraEvents

    fun onPhotoSaved(file: File) {
        cameraEvents.tryEmit(PhotoEvent.Saved(file))
    }

    fun onPhotoFailed(message: String) {
        cameraEvents.tryEmit(PhotoEvent.Failed(message))
    }

    /** The overlay image in the assets is the one named like the photo. */
    fun getOverlayAssetPath(): String = photoName

    fun setCustomLayout(layout: Int) {
        customLayout = layout
    }

    /** Path the photo is to be written to, when the caller gave one. */
    fun getFileName(): String? = fileName

    fun setFileName(name: String) {
        fileName = name
    }

    fun setChallenges(challenges: ArrayList<String>) {
        this.challenges = challenges
    }

    fun setCommand(command: String) {
        this.command = command
    }

    fun setDuration(duration: String) {
        this.duration = duration
    }

    fun setPrimaryColor(color: String) {
        primaryColor = color
    }

    fun setPrepareCommand(command: String) {
        prepareCommand = command
    }

    fun setDisableCountdown(disable: String) {
        disableCountdown = disable
    }

    fun setPhotoName(name: String) {
        photoName = name
    }
}
