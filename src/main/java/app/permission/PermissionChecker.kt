/*
 * Looks up one permission in the arrays a permission result callback delivers.
 */
package app.permission

import android.content.pm.PackageManager

/**
 * Reads the outcome of a runtime permission request.
 */
object PermissionChecker {
    /**
     * True when [permission] is among the requested [permissions] and its result is granted; an
     * empty result, as after a cancelled request, counts as not granted.
     */
    fun isPermissionGranted(permissions: Array<out String>, grantResults: IntArray, permission: String): Boolean {
        // indexOf gives -1 for a permission that was not requested, and the size check keeps a
        // shorter grantResults from throwing.
        val index = permissions.indexOf(permission)
        return index >= 0 && index < grantResults.size &&
            grantResults[index] == PackageManager.PERMISSION_GRANTED
    }
}
