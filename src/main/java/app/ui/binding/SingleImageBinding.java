/*
 * Binds a layout that holds a single image so callers get it as a typed field. inflate creates the
 * tree from its layout resource and passes it to bind, which finds the image or throws a
 * NullPointerException naming the missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import app.navigation.ViewIds;
import app.navigation.ViewIds2;

public final class SingleImageBinding {
    private final ConstraintLayout root;

    public final ImageView imageView;

    private SingleImageBinding(@NonNull ConstraintLayout rootView,
                               @NonNull ImageView imageView) {
        this.root = rootView;
        this.imageView = imageView;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static SingleImageBinding inflate(@NonNull LayoutInflater inflater,
                                             @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so only layout params come from the parent; the explicit addView
        // attaches the view when requested and needs a non-null parent.
        View root = inflater.inflate(ViewIds2.singleImageLayout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SingleImageBinding bind(@NonNull View rootView) {
        // A failed lookup leaves the block with the id of the missing view.
        int id;
        // With one lookup, a break can only leave id equal to ViewIds.singleImageView.
        missingId: {
            id = ViewIds.singleImageView;
            ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout, otherwise the cast throws ClassCastException.
            return new SingleImageBinding((ConstraintLayout) rootView, imageView);
        }
        // The resource name of the failed id is what appears in the thrown message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
