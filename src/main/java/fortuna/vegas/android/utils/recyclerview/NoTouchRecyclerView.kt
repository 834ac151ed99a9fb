/*
 * A RecyclerView that ignores touch input. It never intercepts or consumes events, so touch
 * scrolling is disabled and events pass to its children or parent views.
 */
package fortuna.vegas.android.utils.recyclerview

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView

class NoTouchRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    override fun onTouchEvent(e: MotionEvent) = false

    override fun onInterceptTouchEvent(e: MotionEvent) = false

}
