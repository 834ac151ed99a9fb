/*
 * Compares the running device's API level with a required minimum.
 */
package app.loginstate

import android.os.Build

object AppVersion {
    /** True when the device runs Android API level [apiLevel] or newer. */
    fun isAtLeast(apiLevel: Int): Boolean = Build.VERSION.SDK_INT >= apiLevel
}
