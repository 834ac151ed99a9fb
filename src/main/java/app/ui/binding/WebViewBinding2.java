/*
 * Binds a layout with two buttons, a content ConstraintLayout and a WebView under a
 * ConstraintLayout root. inflate creates the root, and bind looks up the four views in order,
 * throwing a NullPointerException that names the first one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import app.navigation.ViewIds;
import app.navigation.ViewIds2;

public final class WebViewBinding2 {

    private final ConstraintLayout root;

    public final Button buttonFirst;

    public final Button buttonSecond;

    public final ConstraintLayout layoutContent;

    /**
     * Found under ViewIds.webView by lookup only; the binding applies no WebView settings and
     * loads no content.
     */
    public final WebView webView;

    private WebViewBinding2(ConstraintLayout root, Button buttonFirst,
                            Button buttonSecond, ConstraintLayout layoutContent, WebView webView) {
        this.root = root;
        this.buttonFirst = buttonFirst;
        this.buttonSecond = buttonSecond;
        this.layoutContent = layoutContent;
        this.webView = webView;
    }

    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * attach true needs a non-null parent, and the root is added to parent before bind runs, so a
     * failed bind leaves it attached.
     */
    public static WebViewBinding2 inflate(LayoutInflater inflater,
                                          ViewGroup parent, boolean attach) {
        View root = inflater.inflate(ViewIds2.webViewPanel, parent, false);
        if (attach) parent.addView(root);
        return bind(root);
    }

    public static WebViewBinding2 bind(View root) {
        // id holds the last id tried. For example, with both buttons found but no
        // ViewIds.webContent view, the message names that id's resource and the WebView is never
        // looked up.
        int id = ViewIds.webFirstButton;
        Button buttonFirst = ViewBindings.findChildViewById(root, id);
        if (buttonFirst != null) {
            id = ViewIds.webSecondButton;
            Button buttonSecond = ViewBindings.findChildViewById(root, id);
            if (buttonSecond != null) {
                id = ViewIds.webContent;
                ConstraintLayout layoutContent = ViewBindings.findChildViewById(root, id);
                if (layoutContent != null) {
                    id = ViewIds.webView;
                    WebView webView = ViewBindings.findChildViewById(root, id);
                    if (webView != null) {
                        return new WebViewBinding2((ConstraintLayout) root, buttonFirst,
                                buttonSecond, layoutContent, webView);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
    }
}
