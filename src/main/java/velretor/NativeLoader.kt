/*
 * The companion's init block loads the native library when the companion is initialized.
 */
package velretor

internal abstract class NativeLoader {

    private companion object {
        init {
            System.loadLibrary("androidx.graphics.path")
        }
    }
}
