/*
 * Wraps a layout whose root is itself the custom motion layout, so bind needs no child lookups and
 * both fields hold the same view. inflate builds the tree and passes it to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.navigation.ViewIds2;
import fortuna.vegas.android.presentation.widget.motionLayout.VegasMotionLayout;

public final class MotionLayoutBinding {
    private final VegasMotionLayout root;

    public final VegasMotionLayout motionLayout;

    private MotionLayoutBinding(@NonNull VegasMotionLayout rootView,
                                @NonNull VegasMotionLayout motionLayout) {
        this.root = rootView;
        this.motionLayout = motionLayout;
    }

    @NonNull
    public VegasMotionLayout getRoot() {
        return root;
    }

    @NonNull
    public static MotionLayoutBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so the parent supplies only layout params; it is added below only on
        // request, which needs a non-null parent.
        View root = inflater.inflate(ViewIds2.motionLayout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MotionLayoutBinding bind(@NonNull View rootView) {
        // With no child lookups there is nothing else to fail on a null root, so bind checks it
        // here and throws with the parameter name.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The cast throws ClassCastException when the root is of another type; root and
        // motionLayout end up as the same object.
        VegasMotionLayout motionLayout = (VegasMotionLayout) rootView;

        return new MotionLayoutBinding((VegasMotionLayout) rootView, motionLayout);
    }
}
