/*
 * Binds a layout with a ConstraintLayout root and one ImageView, inflating it first when inflate
 * is used. bind needs only one check, so it throws right away when that image is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.navigation.ViewIds;
import app.navigation.ViewIds2;
import androidx.viewbinding.ViewBindings;

public final class LogoBinding {
    private final ConstraintLayout rootView;

    public final ImageView logo;

    private LogoBinding(ConstraintLayout rootView, ImageView logo) {
        this.rootView = rootView;
        this.logo = logo;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static LogoBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot false keeps the returned view as the layout root for the cast in bind. It
        // is added to parent only on request.
        View root = inflater.inflate(ViewIds2.logo, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static LogoBinding bind(View rootView) {
        int id = ViewIds.logoImage;
        ImageView logo = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (logo == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // A root of another type throws ClassCastException.
        return new LogoBinding((ConstraintLayout) rootView, logo);
    }
}
