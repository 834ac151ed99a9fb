package app.widget

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout

/**
 * Hooks a host calls as a view is bound, attached and released; each default does nothing, so
 * subclasses override only what they need.
 */
abstract class LifecycleLayout(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int
) : ConstraintLayout(context, attrs, defStyleAttr) {
    open fun onBind() {
    }

    open fun onAttached() {

    }

    open fun onRelease() {

    }
}
