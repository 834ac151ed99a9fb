// Stand-in for com.google.mlkit.vision.common.internal.Detector of ML Kit vision-common 16.x: the served object-detection 16.2.3 extends it, but the vision-common 17.3.0 that text recognition needs has moved it to com.google.mlkit.vision.interfaces.Detector. Not the real class: only its place in the type hierarchy.
package com.google.mlkit.vision.common.internal

import androidx.lifecycle.LifecycleObserver
import java.io.Closeable

/** A detector client that can be closed and tied to a lifecycle. */
interface Detector<DetectionResultT> : Closeable, LifecycleObserver
