/*
 * Forces a view to take the measured size of a fixed group and lays it out at the origin each time
 * a child is added, logging the resulting size under the CAM_FRAG tag. The group's measured width
 * and height are read at that moment, so a group not yet measured yields a zero-sized view.
 */
package camera.listeners;

import android.view.View;
import android.view.ViewGroup;

import app.prefs.Logger;

/*
 * Measures the view passed as parent to the size of the group and lays it out whenever a child is added.
 */
public final class ChildViewLayoutListener implements ViewGroup.OnHierarchyChangeListener {
    public final ViewGroup parentGroup;

    public ChildViewLayoutListener(ViewGroup parentGroup) {
        this.parentGroup = parentGroup;
    }

    @Override
    public void onChildViewAdded(View parent, View child) {
        if (parent != null) {
            // EXACTLY specs make the view take the group's size whatever its own layout params ask
            // for.
            parent.measure(View.MeasureSpec.makeMeasureSpec(parentGroup.getMeasuredWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(parentGroup.getMeasuredHeight(), View.MeasureSpec.EXACTLY));
        }

        Logger.log("CAM_FRAG", "Parent mW: " + (parent == null ? null : parent.getMeasuredWidth()) + "" +
                " mH: " + (parent == null ? null : parent.getMeasuredHeight()));
        if (parent != null) {
            // Layout uses the sizes just measured, so measure has to run before this call.
            parent.layout(0, 0, parent.getMeasuredWidth(), parent.getMeasuredHeight());
        }

    }

    @Override
    public void onChildViewRemoved(View parent, View child) {

    }
}
