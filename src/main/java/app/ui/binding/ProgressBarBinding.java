/*
 * Wraps a layout whose root is itself a ProgressBar, inflated from ViewIds2.progressBar, with no
 * child lookups.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import app.navigation.ViewIds2;

public final class ProgressBarBinding {
    private final ProgressBar root;
    /**
     * The same object as root.
     */
    public final ProgressBar progressBar;

    private ProgressBarBinding(ProgressBar root, ProgressBar progressBar) {
        this.root = root;
        this.progressBar = progressBar;
    }

    public ProgressBar getRoot() {
        return root;
    }

    public static ProgressBarBinding inflate(
        LayoutInflater inflater,
        ViewGroup parent,
        boolean attachToParent
    ) {
        View root = inflater.inflate(ViewIds2.progressBar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ProgressBarBinding bind(View rootView) {
        // No ID lookup can fail here. The only checks are this explicit null test and the
        // ProgressBar cast, which throws ClassCastException for any other view type.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // The root view is the progress bar itself.
        return new ProgressBarBinding((ProgressBar) rootView, (ProgressBar) rootView);
    }
}
