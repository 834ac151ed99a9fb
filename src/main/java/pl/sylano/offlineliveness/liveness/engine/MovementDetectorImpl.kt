/*
 * Implements MovementDetector by reading float thresholds from five native functions in
 * offlineliveness-lib into public fields at construction.
 */
package pl.sylano.offlineliveness.liveness.engine

import android.content.Context
import app.liveness.MovementDetector

class MovementDetectorImpl(subcontext: Context) : MovementDetector{

    @JvmField
    val context: Context = subcontext

    private external fun x1(): Float
    private external fun x2(): Float
    private external fun x3(): Float
    private external fun x4(): Float
    private external fun x5(): Float

    init {
        System.loadLibrary("offlineliveness-lib")
        if (!context.isRestricted)
        context
    }
    /**
     * Property initializers run after the init block above, so the library is loaded before
     * thresholdFor reaches native code.
     */
    @JvmField
    val threshold1 = thresholdFor(1)
    @JvmField
    val threshold2 = thresholdFor(2)
    @JvmField
    val threshold3 = thresholdFor(3)
    @JvmField
    val threshold4 = thresholdFor(4)
    @JvmField
    val threshold5 = thresholdFor(5)
    @JvmField
    val threshold6 = thresholdFor(5)

    /**
     * Codes 1 to 5 call x1 to x5. Any other code, such as 0 or 6, yields 0.0f without a native
     * call.
     */
    fun thresholdFor(c: Int) = when (c) {
        1 -> x1()
        2 -> x2()
        3 -> x3()
        4 -> x4()
        5 -> x5()
        else -> 0.0f
    }

}
