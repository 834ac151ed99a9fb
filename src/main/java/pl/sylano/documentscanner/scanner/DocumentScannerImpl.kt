/*
 * Finds an ID-card-shaped object in camera frames with ML Kit, crops it, checks the crop by text
 * or by faces, and hands the crop out. Each detect overload wraps its input in a DetectorInput and
 * calls runDetection. runDetection runs object detection, keeps the largest box whose
 * width-to-height ratio is close to 1.5857725, enforces a minimum size, and waits for a streak of
 * qualifying frames. The crop then goes to processMrz, which checks text-block widths, or to
 * processWithoutMrz, which needs a face plus text. Both call onDocumentCropCompleted only after
 * setting finished, which nothing here clears, so later frames are skipped. Once object detection
 * starts, every return and every caught exception ends with onFrameProcessCompleted.
 */
package pl.sylano.documentscanner.scanner

import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.RectF
import android.media.Image
import androidx.annotation.Keep
import com.google.android.gms.tasks.Tasks
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.face.Face
import com.google.mlkit.vision.face.FaceDetection
import com.google.mlkit.vision.face.FaceDetector
import com.google.mlkit.vision.face.FaceDetectorOptions
import com.google.mlkit.vision.objects.DetectedObject
import com.google.mlkit.vision.objects.ObjectDetection
import com.google.mlkit.vision.objects.ObjectDetector
import com.google.mlkit.vision.objects.defaults.ObjectDetectorOptions
import com.google.mlkit.vision.text.Text
import com.google.mlkit.vision.text.TextRecognition
import com.google.mlkit.vision.text.TextRecognizer
import com.google.mlkit.vision.text.latin.TextRecognizerOptions
import comparators.TextBlockComparator
import detection.CropCalculator
import detection.CropResult
import detection.DetectionFailure
import detection.DetectionReason
import detection.DetectorInput
import detection.ObjectFound
import app.camera.BenchmarkLogger
import utils.DebugTracker
import app.camera.rotate
import app.camera.yuvToBitmap
import java.io.IOException
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.ExecutionException
import java.util.concurrent.TimeoutException
import kotlin.math.abs
import kotlin.math.pow
import kotlin.math.roundToInt
import kotlin.math.sqrt

/**
 * Keeps detection state across frames, so one instance should serve one scan session: the streak
 * counter and the finished flag carry over from call to call.
 */
class DocumentScannerImpl() {

    /**
     * When true, processTextBlocks also needs at least 10 blocks that pass the confidence check at
     * blockThreshold.
     */
    @Volatile
    private var textCheckEnabled = false

    /**
     * When true, a face is not enough: processFaces also needs at least 6 text blocks that pass
     * the confidence check at lineThreshold.
     */
    @Volatile
    private var faceCheckEnabled = false

    /**
     * Set just before a crop is delivered. After that, runDetection acknowledges frames without
     * doing any ML work, and both process paths deliver nothing more.
     */
    @Volatile
    private var finished = false

    /**
     * Counts consecutive frames that had a card-shaped object. A frame with no such object resets
     * it to 0 through resetCounter, but a box that is too small does not reset it.
     */
    @Volatile
    private var correctDetections = 0

    @Volatile
    private var lastBitmap: Bitmap? = null

   private val objectDetector: ObjectDetector
   private val textRecognizer: TextRecognizer
   private val faceDetector: FaceDetector
   /**
    * Both thresholds go through hasReliableConfidence as 0.55 + 0.25 * threshold, so 0.70 means
    * that the mean confidence must reach 0.725.
    */
   private var blockThreshold = 0.70f
   private var lineThreshold = 0.70f
    /**
     * With a value of 3, cropping first runs on the fourth qualifying frame in a row, because
     * frames one to three only raise correctDetections from 0 to 3.
     */
    @Volatile private var requiredCorrectDetections = 3
    val debugTracker = DebugTracker()


    /**
     * One fixed-size pool is shared by all three ML Kit clients. Core size equals max size, there
     * are two threads per core, and the queue is unbounded. Idle threads, core ones too, end after
     * 30 seconds.
     */
    init {
        val cores = Runtime.getRuntime().availableProcessors()
        val threadCount = cores * 2
        val sharedExecutor = ThreadPoolExecutor(
            threadCount, threadCount, 30L,
            TimeUnit.SECONDS, LinkedBlockingQueue()
        ).apply { allowCoreThreadTimeOut(true) }

        val options = ObjectDetectorOptions.Builder()
            .setExecutor(sharedExecutor)
            .setDetectorMode(ObjectDetectorOptions.SINGLE_IMAGE_MODE).build()
        objectDetector = ObjectDetection.getClient(options)

        // Text recognition
        val textRecognizerOptions = TextRecognizerOptions.Builder()
            .setExecutor(sharedExecutor)
            .build()
        textRecognizer = TextRecognition.getClient(textRecognizerOptions)

        val faceOptions = FaceDetectorOptions.Builder()
            .setPerformanceMode(FaceDetectorOptions.PERFORMANCE_MODE_FAST)
            .setExecutor(sharedExecutor)
            .build()
        faceDetector = FaceDetection.getClient(faceOptions)
    }


    /** Releases the three ML Kit clients, as the scan screen closes. */
    fun close() {
        objectDetector.close()
        textRecognizer.close()
        faceDetector.close()
    }

    @Throws(IOException::class)
    private fun runDetection(
        reqCount: Int,
        mrzLayoutEnabled: Boolean,
         minDimension: Int,
        detectorInput: DetectorInput,
        onFailure: (DetectionFailure) -> Unit,
         onFrameProcessCompleted: () -> Unit,
        onObjectDetected: (ObjectFound) -> Unit,
        onDocumentCropCompleted: (CropResult) -> Unit,
        onFrameBitmap: ((Bitmap) -> Unit)?,
        padding : Float
    )
    {
        // Once a crop has been delivered, each frame is only acknowledged so that the caller can
        // release it.
        if (finished) {
            onFrameProcessCompleted()
            return
        }

        val start = System.currentTimeMillis()

        // Both branches build a bitmap-backed InputImage; later steps read the pixels back through
        // bitmapInternal for cropping.
        val image = when (detectorInput) {
            is DetectorInput.BitmapInput -> {
                val rotation = detectorInput.rotation
                InputImage.fromBitmap(detectorInput.bitmap, rotation)
            }
            is DetectorInput.MediaImageInput -> {
                val rotation = detectorInput.rotation
                InputImage.fromBitmap(detectorInput.image.yuvToBitmap(90), rotation)
            }
        }

        lastBitmap = image.bitmapInternal
      BenchmarkLogger.log("Bitmap dim", "${lastBitmap?.width}x${lastBitmap?.height}")

        // The full frame is handed out before detection, so the caller gets it even for frames
        // that fail later.
        lastBitmap?.let {
            onFrameBitmap?.invoke(it)
        }

        try {
            val object_task = objectDetector.process(image)
            // Blocks the calling thread for up to 5 seconds. A timeout lands in the
            // TimeoutException branch, and a detector error arrives wrapped in ExecutionException.
            val detectedObjects = Tasks.await(object_task, 5, TimeUnit.SECONDS)

            var largestObject: DetectedObject? = null
            var largestArea = 0

            // Keeps the object with the largest box area. On a tie the earlier object stays, and
            // an empty list leaves it null.
            detectedObjects.forEach { obj ->
                val box = obj.boundingBox
                val area = box.width() * box.height()
                if (area > largestArea) {
                    largestArea = area
                    largestObject = obj
                }
            }
            val largestDetectedObject = largestObject

            val validObject = largestDetectedObject?.let { obj ->
                //Preventing from taking not card object as card
                val ratio = obj.boundingBox.width().toFloat() / obj.boundingBox.height().toFloat()
                val realDocRatio = 1.5857725f
                // Accepts ratios within 0.2 of 1.5857725, that is, from about 1.386 to 1.786. A
                // 400x250 box (1.6) passes, but a 250x400 box (0.625) is treated as if nothing had
                // been found.
                if(abs(ratio - realDocRatio ) > 0.2f) null else  obj
            }

            if (validObject == null) {
                BenchmarkLogger.log("Object", "NOT FOUND")

                // Losing the object breaks the streak, so the following frames must count up from
                // 0 again.
                resetCounter()
                onFrameProcessCompleted()
                return
            }


            val height = validObject.boundingBox.height()
            val width = validObject.boundingBox.width()

            val rotation = image.rotationDegrees

            BenchmarkLogger.log("Object box dim","${width}x${height}")

           //Checking for min dimensions
            val ratio = maxOf(height, width)

            if (ratio <= minDimension) {
                BenchmarkLogger.log(
                    "Info",
                    "Too small dimension"
                )

                // This failure is reported on every such frame, but it leaves correctDetections as
                // it was.
                onFailure(DetectionFailure.Reason(DetectionReason.TO_SMALL_DIMENSION))
                onFrameProcessCompleted()
                return

            }

            //Change of detection continuities.
            if (correctDetections < requiredCorrectDetections) {
                correctDetections++
                BenchmarkLogger.log("Correct detection", "$correctDetections")
                onFrameProcessCompleted()
                return
            }


            val bitmap = image.bitmapInternal
            if (bitmap == null) {
                onFrameProcessCompleted()
                return
            }


            // Cuts the object box, widened by padding, out of the unrotated frame. The crop keeps
            // the frame's rotation value for the next ML Kit pass.
            val rotatedBitmap = cropBitmap(bitmap = bitmap, rotation = rotation, rect = validObject.boundingBox,padding)
            if (rotatedBitmap == null) {
                onFrameProcessCompleted()
                return
            }
            val imageForDetection =
                InputImage.fromBitmap(rotatedBitmap, rotation)


            // The reported box is in full-frame bitmap coordinates, not in the coordinates of the
            // crop.
            val objectFound = ObjectFound(validObject.boundingBox)
            BenchmarkLogger.log("Object det. time","${System.currentTimeMillis() - start}ms")

            onObjectDetected(objectFound)


            // The MRZ path accepts a crop when its widest text blocks are nearly as wide as the
            // object box; the other path needs a face in the crop.
            if (mrzLayoutEnabled) {
                processMrz(
                    image = imageForDetection,
                    rotation,
                    largestDetectedObject = validObject,
                    reqCount = reqCount,
                    onFailure = onFailure,
                    onDocumentCropCompleted = onDocumentCropCompleted
                )
            } else if (!mrzLayoutEnabled) {
                processWithoutMrz(
                    image = imageForDetection,
                    rotation,
                    onFailure = onFailure,
                    onDocumentCropCompleted = onDocumentCropCompleted

                )
            }
        } catch (timeout: TimeoutException) {
            // Each caught failure is logged, the log is flushed, the failure is reported and the
            // frame is completed; the streak counter is left unchanged.
            BenchmarkLogger.log("Exception","TimeOutException")
            BenchmarkLogger.flush()

            onFailure(DetectionFailure.Other(timeout))
            onFrameProcessCompleted()
            return
        } catch (execution: ExecutionException) {
            BenchmarkLogger.log("Exception","ExecutionException|MLKitException")
            BenchmarkLogger.flush()

            onFailure(DetectionFailure.Execution(execution))
            onFrameProcessCompleted()
            return
        } catch (inter: InterruptedException) {
            BenchmarkLogger.log("Exception","InterruptedException")
            BenchmarkLogger.flush()

            onFailure(DetectionFailure.Other(inter))
            onFrameProcessCompleted()
            return
        } catch (e: Exception) {
            // This branch also receives anything the inner steps throw and do not catch
            // themselves, such as a NullPointerException from the !! in processMrz or a failure in
            // Bitmap.createBitmap.
            BenchmarkLogger.log("Exception","Other: $e")
            BenchmarkLogger.flush()

            onFailure(DetectionFailure.Other(e))
            onFrameProcessCompleted()
            return
        }
        BenchmarkLogger.log("Detection full time","${System.currentTimeMillis() - start}ms")
        BenchmarkLogger.flush()

        onFrameProcessCompleted()
    }


    private fun processMrz(
        image: InputImage,
        rotation: Int,
        largestDetectedObject: DetectedObject,
        reqCount: Int,
        onFailure: (DetectionFailure) -> Unit,
        onDocumentCropCompleted: (CropResult) -> Unit
    ) {
        try {

            // OCR on the crop may take up to 3 seconds. The crop was built from a Bitmap, so
            // bitmapInternal is expected to be non-null for the !! below.
            val texts= (Tasks.await(textRecognizer.process(image), 3, TimeUnit.SECONDS))

            // origin is the object box in full-frame coordinates, while the text block boxes are
            // measured inside the padded crop.
            processTextBlocks(image.bitmapInternal!!, rotation, texts, largestDetectedObject.boundingBox, reqCount, onDocumentCropCompleted)


        } catch (timeout: TimeoutException) {
            BenchmarkLogger.log("Mrz exception",timeout.toString())
            onFailure(DetectionFailure.Other(timeout))
            return
        } catch (inter: InterruptedException) {
            BenchmarkLogger.log("Mrz exception",inter.toString())
            onFailure(DetectionFailure.Other(inter))
            return
        } catch (execution: ExecutionException) {
            BenchmarkLogger.log("Mrz exception",execution.toString())
            onFailure(DetectionFailure.Execution(execution))
            return
        }
    }

    private fun processWithoutMrz(
        image: InputImage,
        rotation: Int,
        onFailure: (DetectionFailure) -> Unit,
        onDocumentCropCompleted: (CropResult) -> Unit
    ) {
        try {

            // Face detection and OCR run one after the other, each with its own 3-second limit, so
            // the worst case is about 6 seconds.
            val faceTask = faceDetector.process(image)
            val faces = Tasks.await(faceTask, 3, TimeUnit.SECONDS)

            val textTask = textRecognizer.process(image)
            val text = Tasks.await(textTask, 3, TimeUnit.SECONDS)

            processFaces(faces, text, image.bitmapInternal, rotation, onDocumentCropCompleted)


        } catch (timeout: TimeoutException) {
            BenchmarkLogger.log("No mrz exception",timeout.toString())
            onFailure(DetectionFailure.Other(timeout))
            return
        } catch (inter: InterruptedException) {
            BenchmarkLogger.log("No mrz exception",inter.toString())
            onFailure(DetectionFailure.Other(inter))
            return
        } catch (execution: ExecutionException) {
            BenchmarkLogger.log("No mrz exception",execution.toString())
            onFailure(DetectionFailure.Execution(execution))
            return
        }
    }

    private fun processFaces(
        faces: List<Face>,
        text: Text?,
        target: Bitmap?,
        rotation: Int,
        onDocumentCropCompleted: (CropResult) -> Unit
    ) {
        // With no face, nothing is delivered and no failure is reported; runDetection simply
        // completes the frame.
        if(target == null) return
        if (faces.isNotEmpty()) {
            if (faceCheckEnabled) {
                text ?: return
                val minCount = 6
                val textBlocks = text.textBlocks
                if (textBlocks == null || textBlocks.size < minCount) return
                val threshold = lineThreshold
                if (!hasReliableConfidence(textBlocks, threshold)) return

            }
            // The flag is checked and then set, so only a call that finds it clear goes on to
            // deliver.
            if (finished) return
            finished = true

            // 90 and 270 turn the crop upright by their own angle.
            val rotatedTarget = if (rotation == 90 || rotation == 270) {
                target.rotate(rotation.toFloat())
            } else {
                target
            }
            // The last argument is false here and true in processTextBlocks, which marks the path
            // that accepted the crop.
            onDocumentCropCompleted(CropResult(rotatedTarget, rotation, false))
        }
    }

 private fun processTextBlocks(
        target: Bitmap,
        rotation: Int,
        texts: Text?,
        origin: Rect,
        requiredCount: Int,
        onDocumentCropCompleted: (CropResult) -> Unit
    ) {
        texts ?: return

        val textBlocks = texts.textBlocks
        if (textCheckEnabled) {
            // With the text check on, fewer than 10 blocks or low confidence drops the frame
            // without reporting a failure.
            if (textBlocks.size < 10) return

            val reliable = hasReliableConfidence(textBlocks, blockThreshold)
            if (!reliable) return
        }

        // With fewer blocks than requiredCount, the frame is dropped. With a requiredCount of 0,
        // the loop has nothing to check, so nothing is delivered.
        if (textBlocks.size >= requiredCount) {
            val comparator = TextBlockComparator()
            val sortedBlocks = textBlocks.sortedWith(comparator)
            // Only the first requiredCount blocks in TextBlockComparator order are checked; the
            // rest are ignored.
            val requiredBlocks = sortedBlocks.take(requiredCount)

            var validBlocksCnt = 0

            for (block in requiredBlocks) {
                // A block without a box is skipped without being counted. Because exactly
                // requiredCount blocks are taken, one missing box keeps validBlocksCnt below
                // requiredCount and nothing is delivered.
                val blockRect = block.boundingBox ?: continue
                // Each block must span at least 70% of the object box width. With an 800-pixel
                // box, a 600-pixel block (0.75) counts, while a 500-pixel block (0.625) rejects
                // the whole frame.
                val scale = blockRect.width().toFloat() / origin.width().toFloat()
                if (scale < 0.7f) return
                validBlocksCnt += 1
                if (validBlocksCnt == requiredCount) {
                    if (finished) return
                    finished = true

                    val rotated =
                        if (rotation == 90 || rotation == 270) {
                            target.rotate(rotation.toFloat())
                        } else {
                            target
                        }
                    onDocumentCropCompleted(CropResult(rotated, rotation, true))

                    break
                }
            }
        }
    }


    /**
     * Entry point for an input that is already wrapped. It runs on the calling thread and blocks
     * during the ML Kit waits, so it should not be called on the main thread.
     */
    @Keep
    @Throws(IOException::class)
    fun detect(
        reqCount: Int,
        mrzLayoutEnabled: Boolean,
          minDimension: Int,
        detectorInput: DetectorInput,
        onFailure: (DetectionFailure) -> Unit,
         onFrameProcessCompleted: () -> Unit,
        onObjectDetected: (ObjectFound) -> Unit,
        onDocumentCropCompleted: (CropResult) -> Unit,
        onFrameBitmap: ((Bitmap) -> Unit)?,
        padding : Float
    ) = runDetection(
        reqCount,
        mrzLayoutEnabled,
         minDimension,
        detectorInput,
        onFailure,
        onFrameProcessCompleted,
        onObjectDetected,
        onDocumentCropCompleted,
        onFrameBitmap,
        padding
    )


    /**
     * Wraps a media Image and its rotation; the image is converted to a Bitmap inside
     * runDetection.
     */
    @Keep
    @Suppress("unused")
    @Throws(IOException::class)
    fun detect(
        reqCount: Int,
        mrzLayoutEnabled: Boolean,
         minDimension: Int,
        image: Image,
        rotation: Int,
        onFailure: (DetectionFailure) -> Unit,
         onFrameProcessCompleted: () -> Unit,
        onObjectDetected: (ObjectFound) -> Unit,
        onDocumentCropCompleted: (CropResult) -> Unit,
        onFrameBitmap: ((Bitmap) -> Unit)?,
        padding: Float
    ) = runDetection(
        reqCount,
        mrzLayoutEnabled,
         minDimension,
        DetectorInput.MediaImageInput(image, rotation),
        onFailure,
        onFrameProcessCompleted,
        onObjectDetected,
        onDocumentCropCompleted,
        onFrameBitmap,
        padding
    )

    /**
     * Wraps a ready Bitmap and its rotation for runDetection.
     */
    @Keep
    @Suppress("unused")
    @Throws(IOException::class)
    fun detect(
        reqCount: Int,
        mrzLayoutEnabled: Boolean,
         minDimension: Int,
        bitmap: Bitmap,
        rotation: Int,
        onFailure: (DetectionFailure) -> Unit,
         onFrameProcessCompleted: () -> Unit,
        onObjectDetected: (ObjectFound) -> Unit,
        onDocumentCropCompleted: (CropResult) -> Unit,
        onFrameBitmap: ((Bitmap) -> Unit)?,
        padding: Float
    ) = runDetection(
        reqCount,
        mrzLayoutEnabled,
         minDimension,
        DetectorInput.BitmapInput(bitmap, rotation),
        onFailure,
        onFrameProcessCompleted,
        onObjectDetected,
        onDocumentCropCompleted,
        onFrameBitmap,
        padding
    )

    /**
     * Restarts the streak. runDetection calls it when a frame has no card-shaped object, and
     * outside code can call it as well.
     */
    @Synchronized
    fun resetCounter() {
        correctDetections = 0
    }


    private companion object {
        /**
         * Pools the confidence of every element in every line of the given blocks and compares
         * their mean, or a trimmed mean, with a threshold derived from the threshold argument.
         */
        private fun hasReliableConfidence(
            texts: List<Text.TextBlock>,
            threshold: Float
        ): Boolean {
            val lines = texts
                .flatMap { it.lines }

            val elements = lines.flatMap { it.elements }
            val confidenceValues = elements.map { it.confidence }
            // An empty list also passes here, because all over no values is true.
            if (confidenceValues.all { it == 0f }) return true
            val sum = confidenceValues.count()
            val mean = confidenceValues.average()
            val variance = confidenceValues.sumOf { (it - mean).pow(2) } / sum
            val std = sqrt(variance)
            // With 20 values, lowThresh is 2 and highThresh is 18, so indices 2 to 17 of the
            // sorted list are kept; subList excludes its end index, and the two lowest and two
            // highest values are dropped.
            val lowThresh = (sum * 0.1).roundToInt()
            val highThresh = (sum * 0.90).roundToInt()
            // The trimmed mean is used only when the spread is wide (standard deviation above
            // 0.15), so extreme values at either end weigh less.
            val average = if (std > 0.15) {
                confidenceValues
                    .sorted()
                    .subList(lowThresh, highThresh)
                    .average()
            } else {
                confidenceValues
                    .average()
            }
            // The threshold maps linearly from 0.55 at 0 to 0.80 at 1; for example, 0.70 gives
            // 0.725.
            val adaptiveThreshold = (0.55 + 0.25 * threshold)
            return adaptiveThreshold <= average
        }



        /**
         * Maps the object box into the pixel frame of the unrotated bitmap for the given rotation,
         * lets CropCalculator apply padding against the bitmap size, and copies that region into a
         * new bitmap.
         */
        private fun cropBitmap(
            bitmap: Bitmap,
            rotation: Int,
            rect: Rect,
            padding: Float
        ): Bitmap? {

            // The padding ratio is clamped, so 0.3 becomes 0.15 and -0.1 becomes 0.
            val padding: Float = padding.coerceIn(0.0F, 0.15F)

            val width = bitmap.width
            val height = bitmap.height
            val rectF = RectF(rect)
            val correctRect = Rect().also { rectF.roundOut(it) }

            val bitmapDims = when (rotation) {
                0 -> {
                    CropCalculator.from(correctRect).build(width, height, paddingRatio = padding)
                }
                // 90 and 270 mirror the transposed box on opposite axes; the height or width shift
                // brings coordinates back to non-negative.
                90 -> {
                    CropCalculator.from(correctRect)
                        .transpose() // Reflect along main diag
                        .mirrorX() // Reflect vertically
                        .translateY(height)// Avoid negative
                        .build(width, height, paddingRatio = padding)
                }
                // For 180, the box is rotated about the bitmap centre. In a 1000x800 bitmap, left
                // 100 and right 300 become left 700 and right 900.
                180 -> {
                    val matrix = Matrix().apply {
                        setRotate(180f, width / 2f, height / 2f)
                    }

                    matrix.mapRect(rectF) // maps in-place
                    val mapped = Rect().also { rectF.roundOut(it) }
                    CropCalculator.from(mapped)
                        .build(width, height, paddingRatio = padding)
                }
                270 -> {
                    CropCalculator.from(correctRect)
                        .transpose()  // Reflect along main diag
                        .mirrorY() // Reflect horizontally
                        .translateX(width)// Avoid negative
                        .build(width, height, paddingRatio = padding)
                }

                else -> {
                    // Any other rotation gives null here and so an empty Rect, which
                    // Bitmap.createBitmap rejects because its width is 0.
                    null
                }
            }?.toRect() ?: Rect()


            val croppedDims = bitmapDims

            // Bitmap.createBitmap throws IllegalArgumentException when the region has no size or
            // leaves the bitmap; runDetection's generic catch reports this as
            // DetectionFailure.Other.
            val cropped = Bitmap.createBitmap(
                bitmap,
                croppedDims.left,
                croppedDims.top,
                croppedDims.width(),
                croppedDims.height()
            )

            return cropped
        }
    }
}
