package hx;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;

import androidx.viewbinding.ViewBindings;
import fortuna.vegas.android.R;

/**
 * Binds the liveness screen: the camera fragment container, the title and the direction arrow, hint
 * and guide drawn over it.
 */
public final class LivenessActivityBinding {
    private final ConstraintLayout rootView;

    public final FragmentContainerView fragmentContainer;

    public final TextView titleText;

    public final ImageView directionArrow;

    public final TextView directionHint;

    public final ImageView directionGuide;

    private LivenessActivityBinding(ConstraintLayout rootView, FragmentContainerView fragmentContainer, TextView titleText, ImageView directionArrow, TextView directionHint, ImageView directionGuide) {
        this.rootView = rootView;
        this.fragmentContainer = fragmentContainer;
        this.titleText = titleText;
        this.directionArrow = directionArrow;
        this.directionHint = directionHint;
        this.directionGuide = directionGuide;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static LivenessActivityBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent is used only when attachToParent is true, and then it must be non-null.
     */
    public static LivenessActivityBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.identt_liveness_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Any view missing under rootView ends in a NullPointerException naming its id.
     */
    public static LivenessActivityBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.fragmentContainer;
            FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(rootView, id);
            if (fragmentContainer == null) {
                break missingId;
            }

            id = R.id.titleText;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.directionArrow;
            ImageView directionArrow = ViewBindings.findChildViewById(rootView, id);
            if (directionArrow == null) {
                break missingId;
            }

            id = R.id.directionHint;
            TextView directionHint = ViewBindings.findChildViewById(rootView, id);
            if (directionHint == null) {
                break missingId;
            }

            id = R.id.directionGuide;
            ImageView directionGuide = ViewBindings.findChildViewById(rootView, id);
            if (directionGuide == null) {
                break missingId;
            }

            return new LivenessActivityBinding((ConstraintLayout) rootView, fragmentContainer, titleText, directionArrow, directionHint, directionGuide);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
