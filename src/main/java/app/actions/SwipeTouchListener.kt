/*
 * Tracks one touch gesture at a time in downX, downY and swiping. The down event records the
 * start, moves decide whether the gesture becomes a horizontal swipe, and up or cancel end it and
 * hand the touch back to the parent list. Only up reports a swipe, chosen by the sign of the total
 * horizontal distance.
 */
package app.actions

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs

/**
 * Turns a horizontal swipe on the touched view into a callback: a swipe to the left (next) calls
 * [ActionCallback.onCancelled], a swipe to the right (previous) calls [ActionCallback.onConfirmed].
 * While a horizontal swipe is under way the parent list is kept from intercepting the touch, so it
 * does not scroll vertically. Taps are not consumed and still reach the view's click listener.
 */
class SwipeTouchListener(
    private val callback: ActionCallback,
    private val parentView: RecyclerView?,
) : View.OnTouchListener {

    /** While false, touches pass through untouched and no swipe is reported. */
    var isEnabled: Boolean = true

    /**
     * Start point of the current gesture in the view's own coordinates; every distance is measured
     * from here.
     */
    private var downX = 0f
    private var downY = 0f
    private var swiping = false

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        if (!isEnabled) return false
        // Read on every event; the slop is the device's minimum movement in pixels before a drag
        // counts.
        val touchSlop = ViewConfiguration.get(view.context).scaledTouchSlop
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.x
                downY = event.y
                swiping = false
                // A view without a click listener must take the down event, or no further events
                // of the gesture reach it; a clickable view keeps its own press and click handling.
                return !view.isClickable
            }

            MotionEvent.ACTION_MOVE -> {
                val dx = event.x - downX
                val dy = event.y - downY
                // The swipe starts at most once per gesture, on the first move past the slop that
                // is more horizontal than vertical. With a slop of 16, dx 20 and dy 10 start it,
                // while dx 20 and dy 25 do not.
                if (!swiping && abs(dx) > touchSlop && abs(dx) > abs(dy)) {
                    swiping = true
                    parentView?.requestDisallowInterceptTouchEvent(true)
                }
            }

            MotionEvent.ACTION_UP -> {
                val dx = event.x - downX
                val wasSwiping = swiping
                swiping = false
                parentView?.requestDisallowInterceptTouchEvent(false)
                if (wasSwiping) {
                    if (dx < 0) callback.onCancelled() else callback.onConfirmed()
                    // The swipe is consumed, so it does not also count as a click.
                    return true
                }
            }

            MotionEvent.ACTION_CANCEL -> {
                swiping = false
                parentView?.requestDisallowInterceptTouchEvent(false)
            }
        }
        return false
    }
}
