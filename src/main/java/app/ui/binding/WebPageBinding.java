/*
 * Binds a layout whose root is a ConstraintLayout containing two buttons, a button row, two texts
 * and a WebView. inflate creates the layout detached, adds it to the parent when asked and
 * delegates to bind. bind looks up the six children in a fixed order and throws on the first
 * missing one. Two constructor parameters are stored under other names, so the id used in bind
 * decides what those fields hold.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.navigation.ViewIds;
import app.navigation.ViewIds2;
import androidx.viewbinding.ViewBindings;

public final class WebPageBinding {
    private final ConstraintLayout rootView;

    public final Button primaryButton;

    public final TextView messageText;

    public final LinearLayout buttonRow;

    public final Button secondaryButton;

    /**
     * Holds the TextView found under ViewIds.webFooterText.
     */
    public final TextView messageContent;

    /**
     * Holds the WebView found under ViewIds.webView.
     */
    public final WebView messageWebView;

    /**
     * The two Button and two TextView parameters are matched by position, so the order here must
     * follow the call in bind.
     */
    private WebPageBinding(ConstraintLayout rootView, Button primaryButton, TextView messageText,
            LinearLayout buttonRow, Button secondaryButton, TextView footerText, WebView webView) {
        this.rootView = rootView;
        this.primaryButton = primaryButton;
        this.messageText = messageText;
        this.buttonRow = buttonRow;
        this.secondaryButton = secondaryButton;
        this.messageContent = footerText;
        this.messageWebView = webView;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static WebPageBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(ViewIds2.webPage, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static WebPageBinding bind(View rootView) {
        // Any missing view breaks out to the error below.
        int id;
        // Each lookup sets id first, so a break leaves the id of the view that was not found.
        missingId: {
            id = ViewIds.webPrimaryButton;
            Button primaryButton = (Button) ViewBindings.findChildViewById(rootView, id);
            if (primaryButton == null) {
                break missingId;
            }

            id = ViewIds.webMessageText;
            TextView messageText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (messageText == null) {
                break missingId;
            }

            id = ViewIds.webButtonRow;
            LinearLayout buttonRow = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (buttonRow == null) {
                break missingId;
            }

            id = ViewIds.webSecondaryButton;
            Button secondaryButton = (Button) ViewBindings.findChildViewById(rootView, id);
            if (secondaryButton == null) {
                break missingId;
            }

            id = ViewIds.webFooterText;
            TextView footerText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (footerText == null) {
                break missingId;
            }

            id = ViewIds.webView;
            WebView webView = (WebView) ViewBindings.findChildViewById(rootView, id);
            if (webView == null) {
                break missingId;
            }

            // The root is cast directly. A root of another type throws ClassCastException, not the
            // missing-view error.
            return new WebPageBinding((ConstraintLayout) rootView, primaryButton, messageText,
                    buttonRow, secondaryButton, footerText, webView);
        }
        // getResourceName converts the id into its package:type/entry form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
