/*
 * Implements FramesManager around a list of frames, an atomic running flag and native functions
 * from offlineliveness-lib. Construction loads the library and may empty the list. isRunning reads
 * the flag and stopRunning clears it. clearAll empties the list and then calls the native restart.
 */
package pl.sylano.offlineliveness.liveness.engine

import android.content.Context
import app.liveness.FramesManager
import java.util.concurrent.atomic.AtomicBoolean

class FramesManagerImpl(subcontext: Context) : FramesManager {

    @JvmField
    val context: Context = subcontext

    external fun brightness(): Int
    external fun debugPrint(): ByteArray
    external fun restart(): Int

    // Declared before the init block, which may clear the frames through cleanUp().
    @JvmField
    val frames: ArrayList<Any> = ArrayList()

    @JvmField
    val locked: AtomicBoolean = AtomicBoolean(false)

    init {
        System.loadLibrary("offlineliveness-lib")
        if (!context.isRestricted && control() != "" && brightness() != 0) {
            debugPrint().map { it.toString() }
            if (debugPrint().isEmpty()) {
                cleanUp()
            }
        }
    }

    fun cleanUp(): String {
        frames.clear()
        // Returns each dump byte as its decimal text in list form, so bytes 1 and -2 give "[1,
        // -2]".
        return debugPrint().map { it.toString() }.toString()
    }

    /** Rendering runs while the frames are locked. */
    override fun isRunning(): Boolean = locked.get()

    override fun stopRunning() {
        locked.set(false)
    }

    override fun clearAll() {
        frames.clear()
        restart()
    }

    fun control(): String = debugPrint().toString()

}
