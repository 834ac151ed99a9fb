// Stand-in for ML Kit face detection (com.google.mlkit:face-detection), which the reachable registry does not serve. Not the real library: only the members the app calls.
package com.google.mlkit.vision.face

import android.graphics.Rect
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.mlkit.vision.common.InputImage
import java.util.concurrent.Callable
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicBoolean

/** Entry point for face detectors. */
object FaceDetection {

    @JvmStatic
    fun getClient(options: FaceDetectorOptions): FaceDetector = StandInFaceDetector(options.executor, options.minFaceSize)

    /**
     * The stand-in has no face model: each image is processed on the options' executor (or at once)
     * and yields the faces [find] sees in it. After [close], processing fails as the real detector's does.
     */
    private class StandInFaceDetector(private val executor: Executor?, private val minFaceSize: Float) : FaceDetector {
        private val closed = AtomicBoolean(false)

        override fun process(image: InputImage): Task<List<Face>> {
            if (closed.get()) return Tasks.forException(IllegalStateException("This detector is already closed!"))
            val detect = Callable { find(image, minFaceSize) }
            // With no executor, the image is scanned on the caller's thread and an already
            // finished task is returned, whereas ML Kit by default detects on a background
            // executor of its own.
            return if (executor != null) Tasks.call(executor, detect) else Tasks.forResult(detect.call())
        }

        override fun close() {
            closed.set(true)
        }
    }

    /**
     * The faces in an image's brightness (its bitmap's, or its first plane), drawn plainly: each run of columns
     * holding bright skin (brighter than 150) at least [minFaceSize] of the image wide is a face,
     * boxed by its bright pixels; its features are the dark pixels (darker than 80) within it. Their
     * centre's offset from the box's centre turns the head (a quarter of the half-width is 22.5
     * degrees), with the eyes at 40 % of the face's height when it looks straight; the features
     * left and right of that centre are the two eyes, whose heights (8 % of the face's for an open
     * eye) tell how open they are and whose slope is the tilt.
     */
    private fun find(image: InputImage, minFaceSize: Float): List<Face> {
        val width = image.width
        val height = image.height
        val luma = IntArray(width * height)
        val bitmap = image.bitmapInternal
        if (bitmap != null) {
            bitmap.getPixels(luma, 0, width, 0, 0, width, height)
            for (i in luma.indices) luma[i] = (299 * (luma[i] shr 16 and 0xff) + 587 * (luma[i] shr 8 and 0xff) + 114 * (luma[i] and 0xff)) / 1000
        } else {
            val plane = image.mediaImage?.planes?.firstOrNull() ?: return emptyList()
            val buffer = plane.buffer
            for (i in luma.indices) luma[i] = buffer.get(i / width * plane.rowStride + i % width).toInt() and 0xff
        }
        fun luma(x: Int, y: Int) = luma[y * width + x]
        val skin = BooleanArray(width) { x -> (0 until height).count { y -> luma(x, y) > 150 } > height / 20 }
        val faces = mutableListOf<Face>()
        var x = 0
        while (x < width) {
            if (!skin[x]) { x++; continue }
            val left = x
            while (x < width && skin[x]) x++
            if (x - left >= minFaceSize * width) faces.add(face(left, x, height, ::luma))
        }
        return faces
    }

    private fun face(left: Int, right: Int, height: Int, luma: (Int, Int) -> Int): Face {
        val rows = (0 until height).filter { y -> (left until right).any { luma(it, y) > 150 } }
        val box = Rect(left, rows.first(), right, rows.last() + 1)
        val features = mutableListOf<Pair<Int, Int>>()
        for (y in box.top until box.bottom) {
            val skin = (left until right).filter { luma(it, y) > 150 }
            if (skin.isEmpty()) continue
            for (px in skin.first()..skin.last()) if (luma(px, y) < 80) features.add(px to y)
        }
        if (features.isEmpty()) return Face(box, 0f, 0f, 0f, null, null)
        val fx = features.sumOf { it.first }.toFloat() / features.size
        val fy = features.sumOf { it.second }.toFloat() / features.size
        val (leftEye, rightEye) = features.partition { it.first < fx }
        fun open(eye: List<Pair<Int, Int>>) = if (eye.isEmpty()) 0f else
            ((eye.maxOf { it.second } - eye.minOf { it.second } + 1) / (0.08f * box.height())).coerceAtMost(1f)
        fun centre(eye: List<Pair<Int, Int>>) = eye.sumOf { it.first }.toFloat() / eye.size to eye.sumOf { it.second }.toFloat() / eye.size
        val tilt = if (leftEye.isEmpty() || rightEye.isEmpty()) 0f else {
            val (lx, ly) = centre(leftEye)
            val (rx, ry) = centre(rightEye)
            Math.toDegrees(kotlin.math.atan2((ry - ly).toDouble(), (rx - lx).toDouble())).toFloat()
        }
        return Face(
            box,
            headEulerAngleX = 90f * (box.top + 0.4f * box.height() - fy) / (box.height() / 2f),
            headEulerAngleY = 90f * (fx - box.exactCenterX()) / (box.width() / 2f),
            headEulerAngleZ = tilt,
            leftEyeOpenProbability = open(leftEye),
            rightEyeOpenProbability = open(rightEye)
        )
    }
}
