/*
 * Gives typed access to the web view layout: a cover view and a WebView. Inflation passes the root
 * to bind, which looks up the cover first and then the WebView, and throws a NullPointerException
 * naming the first one not found. The root is cast to ConstraintLayout once both children are
 * found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.capture.LayoutIds;
import app.capture.ViewIds;

import androidx.viewbinding.ViewBindings;

public final class WebViewBinding {
  public final ConstraintLayout rootView;

  /**
   * Typed as a plain View, so any view type under this id is accepted.
   */
  public final View coverView;

  public final WebView webView;

  public WebViewBinding(ConstraintLayout rootView, View coverView,
      WebView webView) {
    this.rootView = rootView;
    this.coverView = coverView;
    this.webView = webView;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static WebViewBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static WebViewBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attach is false so the returned view is the layout root; addView attaches it later when
    // asked.
    View root = inflater.inflate(LayoutIds.webView, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The cover is checked before the WebView, so when both are missing the message names the cover.
   */
  public static WebViewBinding bind(View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = ViewIds.webViewCover;
      View coverView = ViewBindings.findChildViewById(rootView, id);
      if (coverView == null) {
        break missingId;
      }

      id = ViewIds.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      return new WebViewBinding((ConstraintLayout) rootView, coverView, webView);
    }
    // getResourceName throws its own exception if the id is not a resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
