/*
 * Adds onRecycled to LifecycleLayout with an empty default, so subclasses override it only when
 * they need to react to recycling.
 */
package app.widgets

import android.content.Context
import android.util.AttributeSet
import app.widget.LifecycleLayout

/**
 * A home widget that, besides the bind, attach and release hooks, is told when its view holder is
 * recycled.
 */
abstract class WidgetView(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int
) : LifecycleLayout(context, attrs, defStyleAttr) {
    open fun onRecycled() {
    }
}
