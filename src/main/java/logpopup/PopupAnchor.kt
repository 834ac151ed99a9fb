/*
 * Lets an activity open the log popup with a two-finger touch, or restore it after its first
 * layout pass, by creating a LogPopupController for itself. Both paths act only when the
 * implementing object is an AppCompatActivity.
 */
package logpopup

import android.view.MotionEvent
import android.view.View
import android.view.ViewTreeObserver
import androidx.appcompat.app.AppCompatActivity
import fortuna.vegas.android.data.local.sharedpreferences.LogPreferences

interface PopupAnchor {

    // Opens the log popup when a second finger touches the screen.
    fun onTouchPointerDown(
        parent: View,
        event: MotionEvent?,
        logPersistence: LogPreferences
    ): Boolean? {
        if (event == null) return null
        return when (event.action and MotionEvent.ACTION_MASK) {
            MotionEvent.ACTION_POINTER_DOWN -> {
                // The popup is created inline, so it is not shown again if already marked shown;
                // when nothing is done the method returns null, not false.
                if (event.pointerCount > 1 && this is AppCompatActivity) {
                    LogPopupController.create(this, parent, true)
                    true
                } else null
            }
            else -> null
        }
    }

    // Restores the log popup after the first layout pass if it was shown before.
    fun attachLayoutListener(
        parent: View,
        logPersistence: LogPreferences
    ) {
        parent.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                if (logPersistence.isLogShown()) {
                    if (this@PopupAnchor is AppCompatActivity)
                        LogPopupController.create(this@PopupAnchor, parent)
                }
                // The listener removes itself after its first run, so the check happens once per
                // attach call.
                parent.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })

    }
}
