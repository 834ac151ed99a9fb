/*
 * Binds a ConstraintLayout that holds a single WebView, inflated from ViewIds2.webViewLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.navigation.ViewIds;
import app.navigation.ViewIds2;
import androidx.viewbinding.ViewBindings;

public final class WebViewBinding3 {
    private final ConstraintLayout root;
    public final WebView webView;

    private WebViewBinding3(ConstraintLayout root, WebView webView) {
        this.root = root;
        this.webView = webView;
    }

    public ConstraintLayout getRoot() {
        return root;
    }

    public static WebViewBinding3 inflate(
        LayoutInflater inflater,
        ViewGroup parent,
        boolean attachToParent
    ) {
        // parent must be non-null when attachToParent is true. Leaving attachToRoot false lets the
        // inflater use the parent for layout params while attaching stays in this method.
        View root = inflater.inflate(ViewIds2.webViewLayout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static WebViewBinding3 bind(View rootView) {
        int id = ViewIds.webView;
        WebView webView = (WebView) ViewBindings.findChildViewById(rootView, id);
        if (webView != null) {
            // The root is cast to ConstraintLayout only after the WebView is found, so a missing
            // WebView is reported before a wrong root type.
            return new WebViewBinding3((ConstraintLayout) rootView, webView);
        }
        // With one lookup, id is always ViewIds.webView here.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
