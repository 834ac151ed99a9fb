/*
 * Gives typed access to the document scan overlay layout: two image views, a graphic overlay, a
 * text view and a fragment container. Inflation always goes through bind, which resolves the five
 * children by id in order and fails with a NullPointerException naming the first one missing. The
 * layout root must be a ConstraintLayout because bind casts it once every child is found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;

import pl.sylano.documentscanner.custom_views.GraphicOverlay;

import app.capture.LayoutIds;
import app.capture.ViewIds;

import androidx.viewbinding.ViewBindings;

public final class ScanOverlayBinding {
  public final ConstraintLayout rootView;

  public final ShapeableImageView imageView;

  public final GraphicOverlay graphicOverlay;

  public final MaterialTextView textView;

  public final FragmentContainerView fragmentContainer;

  public final ShapeableImageView secondImageView;

  /**
   * Fields are assigned as passed; no null or type check happens here.
   */
  public ScanOverlayBinding(ConstraintLayout rootView,
      ShapeableImageView imageView, GraphicOverlay graphicOverlay, MaterialTextView textView,
      FragmentContainerView fragmentContainer, ShapeableImageView secondImageView) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.graphicOverlay = graphicOverlay;
    this.textView = textView;
    this.fragmentContainer = fragmentContainer;
    this.secondImageView = secondImageView;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so nothing is attached and the root's layout parameters have no
   * parent to resolve against.
   */
  public static ScanOverlayBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ScanOverlayBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the layout root as the inflater's result; attaching, when wanted, is
    // done by addView next.
    View root = inflater.inflate(LayoutIds.scanOverlay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any inflated tree whose root is a ConstraintLayout holding the five ids below.
   */
  public static ScanOverlayBinding bind(View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = ViewIds.scanImageView;
      ShapeableImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = ViewIds.graphicOverlay;
      GraphicOverlay graphicOverlay = ViewBindings.findChildViewById(rootView, id);
      if (graphicOverlay == null) {
        break missingId;
      }

      id = ViewIds.scanTextView;
      MaterialTextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // This id is also looked up by LivenessActivityBinding, so both layouts declare a container
      // under it.
      id = ViewIds.scanFragmentContainer;
      FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = ViewIds.scanSecondImageView;
      ShapeableImageView secondImageView = ViewBindings.findChildViewById(rootView, id);
      if (secondImageView == null) {
        break missingId;
      }

      // The cast happens only after all five children are found.
      return new ScanOverlayBinding((ConstraintLayout) rootView, imageView, graphicOverlay, textView,
          fragmentContainer, secondImageView);
    }
    // Gives a readable name in the exception message; an id with no resource entry makes this call
    // throw Resources.NotFoundException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
