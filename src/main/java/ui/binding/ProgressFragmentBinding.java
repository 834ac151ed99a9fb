/*
 * Inflates the progress layout and binds its button, two texts, icon and ContentLoadingProgressBar
 * to non-null fields under a ConstraintLayout root. bind resolves them in the order deposit_again,
 * description, icon, progress, title and throws naming the first absent one.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;

import res.Layouts;
import res.ViewIds;

import androidx.viewbinding.ViewBindings;

public final class ProgressFragmentBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Button depositAgain;

    @NonNull
    public final TextView description;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final ContentLoadingProgressBar progress;

    @NonNull
    public final TextView title;

    /**
     * Private; only bind calls it, after all five lookups succeed.
     */
    private ProgressFragmentBinding(@NonNull ConstraintLayout rootView,
            @NonNull Button depositAgain, @NonNull TextView description, @NonNull ImageView icon,
            @NonNull ContentLoadingProgressBar progress, @NonNull TextView title) {
        this.rootView = rootView;
        this.depositAgain = depositAgain;
        this.description = description;
        this.icon = icon;
        this.progress = progress;
        this.title = title;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent, the root's XML layout params are dropped and the view stays detached.
     */
    @NonNull
    public static ProgressFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ProgressFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // inflate returns the root because attachToRoot is false, so bind gets the right view;
        // parent, when given, only supplies layout params until addView, which throws for a null
        // parent.
        View root = inflater.inflate(Layouts.fragment_progress, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ProgressFragmentBinding bind(@NonNull View rootView) {
        // Each lookup breaks out with the id of the first view that is missing.
        int id;
        missingId: {
            id = ViewIds.deposit_again;
            Button depositAgain = ViewBindings.findChildViewById(rootView, id);
            if (depositAgain == null) {
                break missingId;
            }

            id = ViewIds.description;
            TextView description = ViewBindings.findChildViewById(rootView, id);
            if (description == null) {
                break missingId;
            }

            id = ViewIds.icon;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = ViewIds.progress;
            // The type is enforced only by the generic cast on this assignment, so a differently
            // typed view with this id throws ClassCastException here.
            ContentLoadingProgressBar progress = ViewBindings.findChildViewById(rootView, id);
            if (progress == null) {
                break missingId;
            }

            id = ViewIds.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // The root cast throws ClassCastException if the layout's top element is not a
            // ConstraintLayout.
            return new ProgressFragmentBinding((ConstraintLayout) rootView, depositAgain,
                    description, icon, progress, title);
        }
        // Reports the id left by the failed lookup, e.g. a missing icon gives a name ending in
        // id/icon.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
