/*
 * Gives typed access to a LinearLayout holding a single TextView. inflate creates and optionally
 * attaches the view, and bind finds the text view or throws a NullPointerException naming its id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.navigation.ViewIds;
import app.navigation.ViewIds2;
import androidx.viewbinding.ViewBindings;

public final class LinearTextBinding2 {
    private final LinearLayout root;

    public final TextView textView;

    private LinearTextBinding2(LinearLayout root, TextView textView) {
        this.root = root;
        this.textView = textView;
    }

    public LinearLayout getRoot() {
        return root;
    }

    /**
     * The parameter named root is the parent ViewGroup; it must be non-null when attachToRoot is
     * true, because addView is called on it.
     */
    public static LinearTextBinding2 inflate(LayoutInflater inflater, ViewGroup root,
                                             boolean attachToRoot) {
        View view = inflater.inflate(ViewIds2.linearTextLayout, root, false);
        if (attachToRoot) {
            root.addView(view);
        }
        return bind(view);
    }

    public static LinearTextBinding2 bind(View view) {
        // The text view is the only required child, so a failure always reports this id.
        int textVieId = ViewIds.linearTextView;
        TextView textView = (TextView) ViewBindings.findChildViewById(view, textVieId);
        if (textView != null) {
            return new LinearTextBinding2((LinearLayout) view, textView);
        }
        String name = view.getResources().getResourceName(textVieId);
        NullPointerException cause = new NullPointerException("Missing required view with ID: " + name);
        throw cause;
    }
}
