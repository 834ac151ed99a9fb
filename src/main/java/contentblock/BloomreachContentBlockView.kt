/*
 * Each bind clears the frame and asks the SDK for a view for the given CMS id, showing the frame
 * only when a view comes back.
 */
package contentblock

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.core.view.isVisible
import com.dorsalin.sdk.Dorsalin

/**
 * Home widget that shows the Bloomreach (Dorsalin) in-app content block placed under a CMS id; the
 * widget stays hidden while the SDK has no block for it.
 */
class BloomreachContentBlockView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    fun bindContentBlock(identifier: String, cmsId: String) {
        tag = identifier
        // Cleared first, so rebinding never leaves an old block under the new one.
        removeAllViews()
        val block = Dorsalin.getInAppContentBlockView(context, cmsId)
        block?.let { addView(it) }
        // The frame is shown only when the SDK returned a block.
        isVisible = block != null
    }
}
