/*
 * Holds the title, message and OK button of the fingerprint-disabled layout, found once by id
 * under a LinearLayout root. inflate builds the layout and calls bind, which either returns the
 * binding or throws on the first missing id.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import fortuna.vegas.android.R;

/**
 * Binds the fingerprint-disabled dialog: title, message and the OK button.
 */
public final class FingerprintDisabledBinding {
    /**
     * Typed LinearLayout, so bind accepts only a root of that class.
     */
    private final LinearLayout rootView;

    public final TextView title;

    public final TextView content;

    public final Button okButton;

    private FingerprintDisabledBinding(LinearLayout rootView, TextView title, TextView content, Button okButton) {
        this.rootView = rootView;
        this.title = title;
        this.content = content;
        this.okButton = okButton;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * parent is used only when attachToParent is true, and then it must be non-null.
     */
    public static FingerprintDisabledBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Attached by hand below, so the return value is always the layout's own root.
        View root = inflater.inflate(R.layout.fingerprint_disabled, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Any view missing under rootView ends in a NullPointerException naming its id.
     */
    public static FingerprintDisabledBinding bind(View rootView) {
        int id;
        // Breaking out of this block leads to the exception, with id left at the view that was not
        // found.
        missingId: {
            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.content;
            TextView content = ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }

            // If title and content are present but okButton is not, the message names okButton's
            // id.
            id = R.id.okButton;
            Button okButton = ViewBindings.findChildViewById(rootView, id);
            if (okButton == null) {
                break missingId;
            }

            // The cast throws ClassCastException when rootView is not a LinearLayout.
            return new FingerprintDisabledBinding((LinearLayout) rootView, title, content, okButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
