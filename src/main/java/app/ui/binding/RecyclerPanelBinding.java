/*
 * Binds a panel layout with a ConstraintLayout root to a RecyclerView, an ImageView and a caption
 * text. inflate inflates the panel resource, adds it to parent on request, and delegates to bind.
 * bind looks each child up by ID and throws NullPointerException naming the first one it cannot
 * find. getRoot returns the root.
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
import androidx.recyclerview.widget.RecyclerView;

import app.navigation.ViewIds;
import app.navigation.ViewIds2;
import androidx.viewbinding.ViewBindings;

public final class RecyclerPanelBinding {

    private final ConstraintLayout rootView;

    public final RecyclerView recyclerView;
    public final ImageView imageView;
    public final TextView captionText;

    private RecyclerPanelBinding(ConstraintLayout rootView, RecyclerView recyclerView,
                                 ImageView imageView, TextView captionText) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.imageView = imageView;
        this.captionText = captionText;
    }

    @NonNull
    public static RecyclerPanelBinding bind(@NonNull View view) {
        // The lookups go list, image, caption. If the list is found but the image is not, id is
        // recycler_panel_image and the message names it.
        int id = ViewIds.recycler_panel_list;
        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, id);
        if (recyclerView != null) {
            id = ViewIds.recycler_panel_image;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, id);
            if (imageView != null) {
                id = ViewIds.recycler_panel_caption;
                TextView captionText = (TextView) ViewBindings.findChildViewById(view, id);
                if (captionText != null) {
                    // The root cast to ConstraintLayout runs after the three children are
                    // confirmed, so a missing child is reported before a wrong root type.
                    return new RecyclerPanelBinding((ConstraintLayout) view, recyclerView, imageView,
                            captionText);
                }
            }
        }
        // getResourceName maps the failing int ID to its resource name, and throws
        // Resources.NotFoundException if the ID is unknown.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + resourceName);
    }

    @NonNull
    public static RecyclerPanelBinding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is passed for layout params only; the separate addView keeps root as the inflated
        // view that bind expects.
        View root = inflater.inflate(ViewIds2.recycler_panel, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
