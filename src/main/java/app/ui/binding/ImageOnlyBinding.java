/*
 * Wraps a ConstraintLayout layout that has one required ImageView; inflate creates it from
 * ViewIds2.imageOnlyLayout, and bind checks for the image before casting the root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.navigation.ViewIds;
import app.navigation.ViewIds2;
import androidx.viewbinding.ViewBindings;

public final class ImageOnlyBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView imageView;

    private ImageOnlyBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageView) {
        this.rootView = rootView;
        this.imageView = imageView;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ImageOnlyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against parent without attaching yields parent-based layout params while
        // returning the inflated root. addView then attaches it by hand, and that needs a non-null
        // parent.
        View root = inflater.inflate(ViewIds2.imageOnlyLayout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ImageOnlyBinding bind(@NonNull View rootView) {
        int id = ViewIds.imageOnlyImage;
        ImageView imageView = ViewBindings.findChildViewById(rootView, id);
        // With only one child there is no labeled block; the check throws directly, and
        // getResourceName supplies the readable id.
        if (imageView == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // The cast runs after the lookup, so a missing image is reported before a wrong root type
        // would be.
        return new ImageOnlyBinding((ConstraintLayout) rootView, imageView);
    }

}
