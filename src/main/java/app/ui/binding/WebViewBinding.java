/*
 * Binds a ConstraintLayout screen holding an overlay view, a loading layout and a web view. bind
 * casts the root first, then looks up the three children, throwing naming the first missing id;
 * the root is stored as both rootView and contentLayout. inflate builds the tree from
 * LayoutIds.webViewScreen, with a one-argument overload that uses no parent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import res.LayoutIds;
import app.navigation.ViewIds;
import androidx.viewbinding.ViewBindings;
import fortuna.vegas.android.presentation.webview.VegasWebView;
import fortuna.vegas.android.presentation.webview.VegasWebViewOverlayView;

public final class WebViewBinding {
    private final ConstraintLayout rootView;

    /**
     * The same object as the root returned by getRoot, not a separate child.
     */
    public final ConstraintLayout contentLayout;

    public final VegasWebViewOverlayView overlayView;

    public final ConstraintLayout loadingLayout;

    public final VegasWebView webView;

    private WebViewBinding(
            ConstraintLayout rootView,
            ConstraintLayout contentLayout,
            VegasWebViewOverlayView overlayView,
            ConstraintLayout loadingLayout,
            VegasWebView webView) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.overlayView = overlayView;
        this.loadingLayout = loadingLayout;
        this.webView = webView;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static WebViewBinding bind(View rootView) {
        // Here the cast runs before any lookup, so a root of the wrong type throws
        // ClassCastException before a missing child could be reported.
        ConstraintLayout rootLayout = (ConstraintLayout) rootView;
        // i tracks the id last looked up so the message at the end names the view that failed;
        // e.g. webView when overlay and loading layout are present.
        int i = ViewIds.webOverlayView;
        VegasWebViewOverlayView overlayView = (VegasWebViewOverlayView) ViewBindings.findChildViewById(rootView, i);
        if (overlayView != null) {
            i = ViewIds.webLoadingLayout;
            ConstraintLayout loadingLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, i);
            if (loadingLayout != null) {
                i = ViewIds.webView;
                VegasWebView webView = (VegasWebView) ViewBindings.findChildViewById(rootView, i);
                if (webView != null) {
                    // rootLayout is passed twice, filling both the private root and contentLayout.
                    return new WebViewBinding(rootLayout, rootLayout, overlayView, loadingLayout, webView);
                }
            }
        }
        // getResourceName turns the failing id into a readable name for the message.
        String id = rootView.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(id));
    }

    public static WebViewBinding inflate(LayoutInflater inflater) {
        // With a null parent the root gets no layout params from its layout attributes, and
        // nothing is attached.
        return inflate(inflater, null, false);
    }

    public static WebViewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates unattached; the root is added to parent only when attachToParent is true.
        View root = inflater.inflate(LayoutIds.webViewScreen, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
