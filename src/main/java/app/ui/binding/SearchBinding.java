/*
 * Binds a layout rooted in a ConstraintLayout to eleven required children: a Button, four
 * TextViews, a nested ConstraintLayout, an ImageView, two plain Views, a RecyclerView and an
 * EditText. bind checks them in that order and builds the binding only if every lookup succeeds;
 * the first missing child is reported by resource name in a NullPointerException. inflate produces
 * the tree from ViewIds2.search and binds it, optionally adding it to a parent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.navigation.ViewIds;
import app.navigation.ViewIds2;
import androidx.viewbinding.ViewBindings;

public final class SearchBinding {
    private final ConstraintLayout rootView;

    public final Button button;

    public final TextView titleText;

    public final TextView subtitleText;

    /**
     * A child ConstraintLayout found under searchContainer. It is not the root, which is held
     * separately.
     */
    public final ConstraintLayout container;

    public final ImageView imageView;

    /**
     * dividerTop and dividerBottom are typed as plain View, so a view of any class under their ids
     * binds without a cast failure.
     */
    public final View dividerTop;

    public final View dividerBottom;

    public final TextView labelText;

    public final RecyclerView recyclerView;

    public final EditText searchInput;

    public final TextView counterText;

    private SearchBinding(ConstraintLayout rootView, Button button, TextView titleText,
            TextView subtitleText, ConstraintLayout container, ImageView imageView,
            View dividerTop, View dividerBottom, TextView labelText, RecyclerView recyclerView,
            EditText searchInput, TextView counterText) {
        this.rootView = rootView;
        this.button = button;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.container = container;
        this.imageView = imageView;
        this.dividerTop = dividerTop;
        this.dividerBottom = dividerBottom;
        this.labelText = labelText;
        this.recyclerView = recyclerView;
        this.searchInput = searchInput;
        this.counterText = counterText;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static SearchBinding bind(View rootView) {
        // Leaving the block early reports the id of the view that was not found.
        int id;
        missingId: {
            // id is updated before each lookup so that, after a break, it names the view that was
            // missing. For example, if only the label is absent, the message names searchLabel and
            // the recycler, input and counter are not looked up.
            id = ViewIds.searchButton;
            // Each lookup's type comes from the variable it is assigned to. A view with the right
            // id but another class throws ClassCastException on that line, before the null check
            // is reached.
            Button button = ViewBindings.findChildViewById(rootView, id);
            if (button == null) {
                break missingId;
            }

            id = ViewIds.searchTitle;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = ViewIds.searchSubtitle;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = ViewIds.searchContainer;
            ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = ViewIds.searchImage;
            ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = ViewIds.searchDividerTop;
            View dividerTop = ViewBindings.findChildViewById(rootView, id);
            if (dividerTop == null) {
                break missingId;
            }

            id = ViewIds.searchDividerBottom;
            View dividerBottom = ViewBindings.findChildViewById(rootView, id);
            if (dividerBottom == null) {
                break missingId;
            }

            id = ViewIds.searchLabel;
            TextView labelText = ViewBindings.findChildViewById(rootView, id);
            if (labelText == null) {
                break missingId;
            }

            id = ViewIds.searchRecycler;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = ViewIds.searchInput;
            // searchInput and counterText are looked up last, so they are reported missing only
            // when all nine earlier views were found.
            EditText searchInput = ViewBindings.findChildViewById(rootView, id);
            if (searchInput == null) {
                break missingId;
            }

            id = ViewIds.searchCounter;
            TextView counterText = ViewBindings.findChildViewById(rootView, id);
            if (counterText == null) {
                break missingId;
            }

            // Construction happens only here, once all eleven references are non-null, so every
            // public field of a returned binding is non-null. The root cast comes last and throws
            // ClassCastException if the root is not a ConstraintLayout.
            return new SearchBinding((ConstraintLayout) rootView, button, titleText, subtitleText, container, imageView,
                    dividerTop, dividerBottom, labelText, recyclerView, searchInput, counterText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static SearchBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflated detached so that inflate returns the layout's root rather than parent; addView
        // attaches it only when asked, and parent must then be non-null.
        View root = inflater.inflate(ViewIds2.search, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

}
