/*
 * Gives typed access to a ConstraintLayout screen holding an image, a WebView, an overlay
 * ConstraintLayout and a message text. inflate builds the tree from a layout resource, optionally
 * attaches it, and delegates to bind. bind resolves the four children in a fixed order and builds
 * the holder only if all are present. Otherwise it throws a NullPointerException naming the first
 * id it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.navigation.ViewIds;
import app.navigation.ViewIds2;
import androidx.viewbinding.ViewBindings;

public final class WebViewBinding5 {
    private final ConstraintLayout root;

    public final ImageView imageView;

    public final ConstraintLayout overlayLayout;

    public final WebView webView;

    public final TextView messageView;

    /**
     * The WebView comes before the overlay in parameter order even though the fields declare the
     * overlay first; bind passes them in this parameter order.
     */
    private WebViewBinding5(ConstraintLayout root, ImageView imageView, WebView webView,
                            ConstraintLayout overlayLayout, TextView messageView) {
        this.root = root;
        this.imageView = imageView;
        this.webView = webView;
        this.overlayLayout = overlayLayout;
        this.messageView = messageView;
    }

    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * parent must be non-null when attachToParent is true, since addView is called on it.
     */
    public static WebViewBinding5 inflate(LayoutInflater inflater, ViewGroup parent,
                                          boolean attachToParent) {
        int layoutId = ViewIds2.webViewLayout;
        View view = inflater.inflate(layoutId, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Lookup order is image, web view, overlay, message. A missing view stops the chain, so later
     * ids are not searched.
     */
    public static WebViewBinding5 bind(View view) {
        int imageViewId = ViewIds.webViewImage;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, imageViewId);
        if (imageView != null) {
            int webViewId = ViewIds.webViewWeb;
            WebView webView = (WebView) ViewBindings.findChildViewById(view, webViewId);
            if (webView != null) {
                int overlayLayoutId = ViewIds.webViewOverlay;
                // The overlay must be a ConstraintLayout, the same type as the root; another type
                // under this id raises ClassCastException.
                ConstraintLayout overlayLayout = (ConstraintLayout) ViewBindings.findChildViewById(view,
                        overlayLayoutId);
                if (overlayLayout != null) {
                    int messageViewId = ViewIds.webViewMessage;
                    TextView messageView
                            = (TextView) ViewBindings.findChildViewById(view, messageViewId);
                    if (messageView != null) {
                        return new WebViewBinding5((ConstraintLayout) view, imageView,
                                webView, overlayLayout, messageView);
                    }
                    // imageViewId is reused to carry the failing id. For example, if the image,
                    // web view and overlay are found but the message is not, the error names
                    // messageViewId.
                    imageViewId = messageViewId;
                } else {
                    imageViewId = overlayLayoutId;
                }
            } else {
                imageViewId = webViewId;
            }
        }
        // When the image itself is missing, imageViewId still holds its own id. getResourceName
        // renders it as package:type/entry for the message.
        String name = view.getResources().getResourceName(imageViewId);
        NullPointerException cause = new NullPointerException("Missing required view with ID: " + name);
        throw cause;
    }
}
