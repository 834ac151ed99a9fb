/*
 * Installed as the preview's hierarchy listener, it stretches each newly added child to match the
 * preview and asks for a new layout; removed children need no action.
 */
package ax

import android.view.View
import android.view.ViewGroup
import androidx.camera.view.PreviewView

/**
 * Makes every view the preview adds (its surface or texture view) fill the preview.
 */
class HierarchyChangeListener(private val previewView: PreviewView) : ViewGroup.OnHierarchyChangeListener {

    override fun onChildViewAdded(parent: View?, child: View?) {
        child ?: return
        // A child that already has params gets them widened in place, and a child with none gets
        // new match-parent params, so both cases end at full size.
        child.layoutParams = child.layoutParams?.apply {
            width = ViewGroup.LayoutParams.MATCH_PARENT
            height = ViewGroup.LayoutParams.MATCH_PARENT
        } ?: ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // Schedules a layout pass so the resized child is measured again.
        previewView.requestLayout()
    }

    override fun onChildViewRemoved(parent: View?, child: View?) {
    }
}
