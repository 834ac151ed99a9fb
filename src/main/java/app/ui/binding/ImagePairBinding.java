/*
 * Binds a layout that holds two images and two texts, so callers get typed references to them
 * instead of searching the tree themselves. inflate creates the tree from its layout resource,
 * optionally attaches it, and hands it to bind. bind checks the four children in order and throws
 * a NullPointerException naming the first absent id, so a partly built binding is never returned.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import app.navigation.ViewIds;
import app.navigation.ViewIds2;

public final class ImagePairBinding {
    private final ConstraintLayout root;

    public final ImageView firstImage;

    public final ImageView secondImage;

    public final TextView firstText;

    public final TextView secondText;

    private ImagePairBinding(@NonNull ConstraintLayout rootView,
                             @NonNull ImageView firstImage, @NonNull ImageView secondImage,
                             @NonNull TextView firstText, @NonNull TextView secondText) {
        this.root = rootView;
        this.firstImage = firstImage;
        this.secondImage = secondImage;
        this.firstText = firstText;
        this.secondText = secondText;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static ImagePairBinding inflate(@NonNull LayoutInflater inflater,
                                           @Nullable ViewGroup parent, boolean attachToParent) {
        // The view is inflated unattached so it gets the parent's layout params, and it is added
        // by hand only when attachToParent is true; that case requires a non-null parent.
        View root = inflater.inflate(ViewIds2.imagePairLayout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ImagePairBinding bind(@NonNull View rootView) {
        // A failed lookup leaves the block with the id of the missing view.
        int id;
        // Each step assigns id before looking up, so on any break id names the child that was not
        // found; for example, a missing second text leaves id equal to
        // ViewIds.imagePairSecondText.
        missingId: {
            id = ViewIds.imagePairFirstImage;
            ImageView firstImage = ViewBindings.findChildViewById(rootView, id);
            if (firstImage == null) {
                break missingId;
            }

            id = ViewIds.imagePairSecondImage;
            ImageView secondImage = ViewBindings.findChildViewById(rootView, id);
            if (secondImage == null) {
                break missingId;
            }

            id = ViewIds.imagePairFirstText;
            TextView firstText = ViewBindings.findChildViewById(rootView, id);
            if (firstText == null) {
                break missingId;
            }

            id = ViewIds.imagePairSecondText;
            TextView secondText = ViewBindings.findChildViewById(rootView, id);
            if (secondText == null) {
                break missingId;
            }

            // The root is cast to ConstraintLayout only after all four children are found, so a
            // wrong root type surfaces as ClassCastException, not as a missing id.
            return new ImagePairBinding((ConstraintLayout) rootView, firstImage, secondImage,
                    firstText, secondText);
        }
        // getResourceName resolves the numeric id into its resource name so the message identifies
        // the view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
