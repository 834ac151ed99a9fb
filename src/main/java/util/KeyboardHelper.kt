/*
 * Gets the InputMethodManager from the given context; if that service is missing or has another
 * type, the call does nothing.
 */
package util

import android.content.Context
import android.os.IBinder
import android.view.inputmethod.InputMethodManager

/**
 * Closes the soft keyboard.
 */
object KeyboardHelper {
    /** Hides the keyboard shown for the window that [windowToken] belongs to. */
    fun hideKeyboard(context: Context, windowToken: IBinder) {
        val manager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        manager?.hideSoftInputFromWindow(windowToken, 0)
    }
}
