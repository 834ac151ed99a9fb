/*
 * Holds an untyped, growable frame list; FaceTracker.reset empties it.
 */
package app.liveness

import android.content.Context

class FrameBuffer(subcontext: Context) {
    // Frame storage
    val frames: ArrayList<Any> = ArrayList<Any>()
}
