/*
 * Holds the three views of the document layout, the camera fragment container and two images,
 * found once by id. Both inflate overloads build the layout and go through bind, which either
 * returns the binding or throws on the first missing id.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;

import androidx.viewbinding.ViewBindings;
import fortuna.vegas.android.R;

/**
 * Binds the document-capture screen: the camera fragment container with the preview image and the
 * overlay drawn over it.
 */
public final class DocumentBinding {
    private final ConstraintLayout rootView;

    /**
     * Hosts a fragment rather than plain child views.
     */
    public final FragmentContainerView cameraContainer;

    public final ImageView documentPreview;

    public final ImageView overlayImage;

    private DocumentBinding(ConstraintLayout rootView, FragmentContainerView cameraContainer, ImageView documentPreview, ImageView overlayImage) {
        this.rootView = rootView;
        this.cameraContainer = cameraContainer;
        this.documentPreview = documentPreview;
        this.overlayImage = overlayImage;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Shortcut for a root that is not attached anywhere; with a null parent, the layout params
     * declared on the layout's root are not applied.
     */
    public static DocumentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent is used only when attachToParent is true, and then it must be non-null.
     */
    public static DocumentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Not attached here, so the returned root is always the layout's own root.
        View root = inflater.inflate(R.layout.document, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Any view missing under rootView ends in a NullPointerException naming its id.
     */
    public static DocumentBinding bind(View rootView) {
        int id;
        // A break skips the return, and id still holds the lookup that failed.
        missingId: {
            id = R.id.cameraContainer;
            FragmentContainerView cameraContainer = ViewBindings.findChildViewById(rootView, id);
            if (cameraContainer == null) {
                break missingId;
            }

            id = R.id.documentPreview;
            ImageView documentPreview = ViewBindings.findChildViewById(rootView, id);
            if (documentPreview == null) {
                break missingId;
            }

            id = R.id.overlayImage;
            ImageView overlayImage = ViewBindings.findChildViewById(rootView, id);
            if (overlayImage == null) {
                break missingId;
            }

            // rootView must be a ConstraintLayout, or this cast throws.
            return new DocumentBinding((ConstraintLayout) rootView, cameraContainer, documentPreview, overlayImage);
        }
        // Builds the message from the failed id's resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
