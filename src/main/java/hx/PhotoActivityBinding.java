/*
 * Inflates the photo layout and looks up its five child views by id, holding them in public final
 * fields next to the root ConstraintLayout. Both inflate overloads end in bind, which checks the
 * views in a fixed order and fails on the first one absent. A caller can also call bind directly
 * on a view already inflated from a layout with the same ids.
 */
package hx;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;

import androidx.viewbinding.ViewBindings;
import fortuna.vegas.android.R;

/**
 * Binds the photo screen: the camera fragment container, the overlay and the torch, flash and
 * capture buttons.
 */
public final class PhotoActivityBinding {
    private final ConstraintLayout rootView;

    public final FragmentContainerView fragmentContainer;

    public final ImageView overlayImage;

    public final ImageButton torchButton;

    public final ImageButton flashButton;

    public final ImageButton captureButton;

    private PhotoActivityBinding(ConstraintLayout rootView, FragmentContainerView fragmentContainer, ImageView overlayImage, ImageButton torchButton, ImageButton flashButton, ImageButton captureButton) {
        this.rootView = rootView;
        this.fragmentContainer = fragmentContainer;
        this.overlayImage = overlayImage;
        this.torchButton = torchButton;
        this.flashButton = flashButton;
        this.captureButton = captureButton;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static PhotoActivityBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static PhotoActivityBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent is passed so the root gets layout params made for it, while attachToRoot
        // stays false; adding to the parent happens only below, when attachToParent asks for it.
        View root = inflater.inflate(R.layout.identt_photo_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Any view missing under rootView ends in a NullPointerException naming its id.
     */
    public static PhotoActivityBinding bind(View rootView) {
        // Set before each lookup, so after a break it holds the id of the first view not found;
        // with torchButton and captureButton both absent, the message names torchButton.
        int id;
        missingId: {
            id = R.id.fragmentContainer;
            FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(rootView, id);
            if (fragmentContainer == null) {
                break missingId;
            }

            id = R.id.overlayImage;
            ImageView overlayImage = ViewBindings.findChildViewById(rootView, id);
            if (overlayImage == null) {
                break missingId;
            }

            id = R.id.torchButton;
            ImageButton torchButton = ViewBindings.findChildViewById(rootView, id);
            if (torchButton == null) {
                break missingId;
            }

            id = R.id.flashButton;
            ImageButton flashButton = ViewBindings.findChildViewById(rootView, id);
            if (flashButton == null) {
                break missingId;
            }

            id = R.id.captureButton;
            ImageButton captureButton = ViewBindings.findChildViewById(rootView, id);
            if (captureButton == null) {
                break missingId;
            }

            // The cast assumes the layout's root is a ConstraintLayout; any other root type fails
            // here with a ClassCastException rather than the NullPointerException below.
            return new PhotoActivityBinding((ConstraintLayout) rootView, fragmentContainer, overlayImage, torchButton, flashButton, captureButton);
        }
        // Turns the numeric id into its full resource name so the message is readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
