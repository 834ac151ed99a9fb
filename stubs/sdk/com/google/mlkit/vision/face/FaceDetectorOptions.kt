// Stand-in for ML Kit face detection (com.google.mlkit:face-detection), which the reachable registry does not serve. Not the real library: only the members the app calls.
package com.google.mlkit.vision.face

import java.util.concurrent.Executor

/** Settings of a face detector; made with [Builder]. */
class FaceDetectorOptions private constructor(
    val landmarkMode: Int,
    val contourMode: Int,
    val classificationMode: Int,
    val performanceMode: Int,
    val minFaceSize: Float,
    val executor: Executor?
) {

    class Builder {
        private var landmarkMode = LANDMARK_MODE_NONE
        private var contourMode = CONTOUR_MODE_NONE
        private var classificationMode = CLASSIFICATION_MODE_NONE
        private var performanceMode = PERFORMANCE_MODE_FAST
        private var minFaceSize = 0.1f
        private var executor: Executor? = null

        fun setLandmarkMode(mode: Int) = apply { landmarkMode = mode }

        fun setContourMode(mode: Int) = apply { contourMode = mode }

        fun setClassificationMode(mode: Int) = apply { classificationMode = mode }

        fun setPerformanceMode(mode: Int) = apply { performanceMode = mode }

        /** Smallest face to find, as the ratio of head width to image width. */
        fun setMinFaceSize(size: Float) = apply { minFaceSize = size }

        fun setExecutor(executor: Executor) = apply { this.executor = executor }

        /**
         * The four modes are stored, but the detector from FaceDetection.getClient reads only
         * minFaceSize and the executor, so unlike ML Kit, ACCURATE performance or ALL landmarks
         * and contours change nothing.
         */
        fun build() = FaceDetectorOptions(landmarkMode, contourMode, classificationMode, performanceMode, minFaceSize, executor)
    }

    companion object {
        const val LANDMARK_MODE_NONE = 1
        const val LANDMARK_MODE_ALL = 2
        const val CONTOUR_MODE_NONE = 1
        const val CONTOUR_MODE_ALL = 2
        const val CLASSIFICATION_MODE_NONE = 1
        const val CLASSIFICATION_MODE_ALL = 2
        const val PERFORMANCE_MODE_FAST = 1
        const val PERFORMANCE_MODE_ACCURATE = 2
    }
}
