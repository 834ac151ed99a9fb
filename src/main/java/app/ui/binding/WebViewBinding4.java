/*
 * Binds a layout whose ConstraintLayout root holds one custom web view. inflate builds the tree
 * and passes it to bind, which casts the root, finds the web view and stores the root under both
 * root and container.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import app.navigation.ViewIds;
import app.navigation.ViewIds2;
import fortuna.vegas.android.presentation.webview.VegasWebView;

public final class WebViewBinding4 {
    private final ConstraintLayout root;

    /**
     * The same object as the private root field and the value getRoot returns.
     */
    public final ConstraintLayout container;

    public final VegasWebView webView;

    private WebViewBinding4(@NonNull ConstraintLayout rootView,
                            @NonNull ConstraintLayout container, @NonNull VegasWebView webView) {
        this.root = rootView;
        this.container = container;
        this.webView = webView;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static WebViewBinding4 inflate(@NonNull LayoutInflater inflater,
                                          @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so only layout params come from the parent; the view is added
        // below only on request, which needs a non-null parent.
        View root = inflater.inflate(ViewIds2.webViewLayout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WebViewBinding4 bind(@NonNull View rootView) {
        // A failed lookup leaves the block with the id of the missing view.
        int id;
        missingId: {
            // The cast runs before the lookup, so a root of the wrong type throws
            // ClassCastException before the web view is searched for.
            ConstraintLayout container = (ConstraintLayout) rootView;

            id = ViewIds.webView;
            VegasWebView webView = ViewBindings.findChildViewById(rootView, id);
            if (webView == null) {
                break missingId;
            }

            // The cast root is passed twice, making root and container one view.
            return new WebViewBinding4(container, container, webView);
        }
        // id can only be ViewIds.webView here, and its resource name goes into the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
