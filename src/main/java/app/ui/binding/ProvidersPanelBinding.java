/*
 * Binds a providers panel: a ConstraintLayout with a content LinearLayout, a providers list, a
 * title, an icon, a constraint Group and a caption text. inflate creates it from
 * ViewIds2.providersPanelLayout, optionally adds it to parent, and calls bind. bind checks six
 * children in order, throwing a NullPointerException that names the first absent id. It casts the
 * root only after all six are found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import app.navigation.ViewIds;
import app.navigation.ViewIds2;
import androidx.viewbinding.ViewBindings;
import fortuna.vegas.android.presentation.providers.ProvidersRecyclerView;

public final class ProvidersPanelBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final ProvidersRecyclerView providersList;

    /**
     * A ConstraintLayout Group draws nothing itself; it applies its visibility and elevation to
     * the widgets it references.
     */
    @NonNull
    public final Group group;

    @NonNull
    public final TextView captionText;

    @NonNull
    public final TextView titleText;

    /**
     * Parameter order is the lookup order from bind, not the field order. Arguments of the same
     * type must be passed in exactly this order, or the wrong widget gets bound.
     */
    private ProvidersPanelBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout contentLayout,
            @NonNull ProvidersRecyclerView providersList, @NonNull TextView titleText,
            @NonNull ImageView iconImage, @NonNull Group group, @NonNull TextView captionText) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.providersList = providersList;
        this.titleText = titleText;
        this.iconImage = iconImage;
        this.group = group;
        this.captionText = captionText;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ProvidersPanelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false gives the root layout params from parent while the inflater still
        // returns that root rather than the parent.
        View root = inflater.inflate(ViewIds2.providersPanelLayout, parent, false);
        if (attachToParent) {
            // parent must be non-null when attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ProvidersPanelBinding bind(@NonNull View rootView) {
        int id = ViewIds.providersContentLayout;
        LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
        if (contentLayout == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        id = ViewIds.providersList;
        // Assigning to ProvidersRecyclerView adds a runtime cast, so a view of another type under
        // this id throws ClassCastException rather than returning null.
        ProvidersRecyclerView providersList = ViewBindings.findChildViewById(rootView, id);
        if (providersList == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        id = ViewIds.providersTitleText;
        TextView titleText = ViewBindings.findChildViewById(rootView, id);
        if (titleText == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        id = ViewIds.providersIconImage;
        ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
        if (iconImage == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        id = ViewIds.providersGroup;
        // The Group is a View inside the ConstraintLayout, so it is found by id like any other
        // child.
        Group group = ViewBindings.findChildViewById(rootView, id);
        if (group == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        id = ViewIds.providersCaptionText;
        TextView captionText = ViewBindings.findChildViewById(rootView, id);
        if (captionText == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // The root cast comes last; a root that is not a ConstraintLayout throws
        // ClassCastException only after every child has been found.
        return new ProvidersPanelBinding((ConstraintLayout) rootView, contentLayout, providersList, titleText, iconImage, group, captionText);
    }
}
