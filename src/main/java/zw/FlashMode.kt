/*
 * Each constant carries the ImageCapture flash mode constant that CameraX accepts.
 */
package zw

import androidx.camera.core.ImageCapture

/**
 * Flash setting of the photo screen, with the matching CameraX flash mode.
 */
enum class FlashMode(val imageCaptureMode: Int) {
    FLASH_OFF(ImageCapture.FLASH_MODE_OFF),
    FLASH_ON(ImageCapture.FLASH_MODE_ON),
    FLASH_AUTO(ImageCapture.FLASH_MODE_AUTO)
}
