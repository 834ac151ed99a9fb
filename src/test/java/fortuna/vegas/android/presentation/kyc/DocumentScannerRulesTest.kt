/*
 * Runs the document scanner's detect call on camera frames saved as files, one frame per call, and
 * checks when it refuses, ignores or crops. The scan extension decodes a frame and submits detect
 * to a single-thread executor. It blocks until the call returns and gathers the failure and crop
 * callbacks into an Outcome. One DocumentScannerImpl serves every scan in the test, so whatever it
 * counts between frames carries from call to call, and the order of the scans is part of what is
 * checked.
 */
package fortuna.vegas.android.presentation.kyc

import android.graphics.BitmapFactory
import detection.CropResult
import detection.DetectionFailure
import detection.DetectionReason
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import java.util.concurrent.Executors
import org.junit.Before
import org.junit.Test
import com.google.mlkit.common.internal.MlKitInitProvider
import org.robolectric.Robolectric
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import pl.sylano.documentscanner.scanner.DocumentScannerImpl
import stubs.device.MlKitStandIn

/** The document scanner's checks, on the camera frames in stubs/data/device/camera. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [MlKitStandIn.ShadowObjectDetection::class, MlKitStandIn.ShadowTextRecognition::class])
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DocumentScannerRulesTest {

    /**
     * Holds what one scan's callbacks reported. A new one is made per scan, so each list holds
     * only that frame's results.
     */
    private class Outcome(val failures: MutableList<DetectionFailure> = mutableListOf(), val crops: MutableList<CropResult> = mutableListOf())

    /**
     * get() blocks the test thread until detect has returned on the analysis thread, so the lists
     * are read only after that call.
     */
    private fun DocumentScannerImpl.scan(picture: String, minDimension: Int) = Outcome().also { outcome ->
        val frame = BitmapFactory.decodeFile("stubs/data/device/camera/$picture")
        // As the camera's analysis does: off the main thread, which the scanner's waits refuse.
        analysis.submit { detect(2, true, minDimension, frame, 0, { outcome.failures += it }, {}, {}, { outcome.crops += it }, null, 0.05f) }.get()
    }

    /**
     * One thread for every scan, so frames reach the scanner one at a time and in the test's
     * order.
     */
    private val analysis = Executors.newSingleThreadExecutor()

    @Before
    fun startMlKit() {
        // ML Kit starts with the process through its provider, which Robolectric's start leaves out.
        Robolectric.setupContentProvider(MlKitInitProvider::class.java)
    }

    @Test
    fun theCardIsCroppedOnlyAfterThreeFramesInARowPassAndNotWhenSmallerThanAskedOrNotCardShaped() {
        // The same scanner is kept for all the scans below, so each assertion depends on the scans
        // made before it.
        val scanner = DocumentScannerImpl()
        // The card is narrower than the 2000 pixels asked for: refused with the reason, whatever the frame count.
        repeat(4) { assertEquals(listOf(DetectionFailure.Reason(DetectionReason.TO_SMALL_DIMENSION)), scanner.scan("document.jpg", 2000).failures) }
        // A face is no card: nothing found, and the count of passing frames starts again.
        assertTrue(scanner.scan("face.png", 100).let { it.failures.isEmpty() && it.crops.isEmpty() })
        // After the face, the first three frames at 100 pixels still crop nothing.
        repeat(3) { assertTrue(scanner.scan("document.jpg", 100).crops.isEmpty()) }
        // The fourth passing frame in a row yields exactly one crop; single() fails on none or
        // more.
        val crop = scanner.scan("document.jpg", 100).crops.single()
        // The crop is wider than the 100-pixel minimum passed in.
        assertTrue(crop.bitmap.width > 100)
        // Once cropped, the scanner takes no further frame.
        assertTrue(scanner.scan("document.jpg", 100).crops.isEmpty())
    }
}
