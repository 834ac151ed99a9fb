/*
 * View binding for the camera fragment layout. inflate builds the view tree, optionally adds it to
 * a parent, and then calls bind. bind looks up the preview by its id and wraps it with the root.
 * getRoot returns the top FrameLayout.
 */
package yw;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.camera.view.PreviewView;

import androidx.viewbinding.ViewBindings;
import fortuna.vegas.android.R;

/**
 * Binds the camera fragment layout: a frame that holds the CameraX preview.
 */
public final class CameraFragmentBinding {
    private final FrameLayout rootView;

    public final PreviewView cameraPreview;

    private CameraFragmentBinding(FrameLayout rootView, PreviewView cameraPreview) {
        this.rootView = rootView;
        this.cameraPreview = cameraPreview;
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * parent is used only when attachToParent is true, and then it must be non-null.
     */
    public static CameraFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToRoot set to false, so parent only supplies the layout params; the
        // view is added explicitly just below.
        View root = inflater.inflate(R.layout.camera_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Any view missing under rootView ends in a NullPointerException naming its id.
     */
    public static CameraFragmentBinding bind(View rootView) {
        int id;
        // A failed lookup breaks out of this labelled block to the shared error path below, while
        // a found view returns from inside it.
        missingId: {
            id = R.id.cameraPreview;
            PreviewView cameraPreview = ViewBindings.findChildViewById(rootView, id);
            if (cameraPreview == null) {
                break missingId;
            }

            // The cast requires the layout root to be a FrameLayout; any other root throws
            // ClassCastException.
            return new CameraFragmentBinding((FrameLayout) rootView, cameraPreview);
        }
        // Turns the numeric id into its full resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
