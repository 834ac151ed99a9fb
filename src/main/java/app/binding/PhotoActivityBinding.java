/*
 * Gives typed access to the views of the photo capture layout: a linear layout, a document crop
 * area, four image views and a fragment container. The inflate overloads create the layout and
 * pass the root to bind, which looks up each child by id in a fixed order. A binding is built only
 * when all seven are found; otherwise a NullPointerException names the first missing id. The root
 * is cast to ConstraintLayout, so the layout's top element must be one.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;

import com.google.android.material.imageview.ShapeableImageView;

import pl.sylano.identtwebviewsdk.ui.activities.custom_view.DocumentCropArea;

import app.capture.LayoutIds;
import app.capture.ViewIds;

import androidx.viewbinding.ViewBindings;

public final class PhotoActivityBinding {
  public final ConstraintLayout rootView;

  public final LinearLayout linearLayout;

  public final DocumentCropArea documentCropArea;

  public final ShapeableImageView imageView;

  public final FragmentContainerView fragmentContainer;

  public final ShapeableImageView secondImageView;

  public final ShapeableImageView thirdImageView;

  public final ShapeableImageView fourthImageView;

  /**
   * Takes the views as given without checks; bind is what guarantees they are all present.
   */
  public PhotoActivityBinding(ConstraintLayout rootView, LinearLayout linearLayout,
      DocumentCropArea documentCropArea, ShapeableImageView imageView,
      FragmentContainerView fragmentContainer, ShapeableImageView secondImageView,
      ShapeableImageView thirdImageView, ShapeableImageView fourthImageView) {
    this.rootView = rootView;
    this.linearLayout = linearLayout;
    this.documentCropArea = documentCropArea;
    this.imageView = imageView;
    this.fragmentContainer = fragmentContainer;
    this.secondImageView = secondImageView;
    this.thirdImageView = thirdImageView;
    this.fourthImageView = fourthImageView;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with no parent, so nothing is attached and the root gets no
   * parent-derived layout parameters.
   */
  public static PhotoActivityBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static PhotoActivityBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Attach stays false here so the inflater returns the layout root itself; a true value would
    // make it return the parent, and bind would then search the wrong tree.
    View root = inflater.inflate(LayoutIds.photoActivity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the root of this layout; any other tree fails at the first id it lacks.
   */
  public static PhotoActivityBinding bind(View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = ViewIds.photoLinearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = ViewIds.documentCropArea;
      DocumentCropArea documentCropArea = ViewBindings.findChildViewById(rootView, id);
      if (documentCropArea == null) {
        break missingId;
      }

      id = ViewIds.photoImageView;
      ShapeableImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // The same id is looked up by VideoBinding, so that layout declares a container under it as
      // well.
      id = ViewIds.fragmentContainer;
      FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = ViewIds.photoSecondImageView;
      ShapeableImageView secondImageView = ViewBindings.findChildViewById(rootView, id);
      if (secondImageView == null) {
        break missingId;
      }

      id = ViewIds.photoThirdImageView;
      ShapeableImageView thirdImageView = ViewBindings.findChildViewById(rootView, id);
      if (thirdImageView == null) {
        break missingId;
      }

      id = ViewIds.photoFourthImageView;
      ShapeableImageView fourthImageView = ViewBindings.findChildViewById(rootView, id);
      if (fourthImageView == null) {
        break missingId;
      }

      // Only reached once all seven lookups have returned views, so the constructor never sees a
      // null from this path.
      return new PhotoActivityBinding((ConstraintLayout) rootView, linearLayout, documentCropArea,
          imageView, fragmentContainer, secondImageView, thirdImageView, fourthImageView);
    }
    // The resource name replaces the bare integer in the message; if the id is not a known
    // resource, getResourceName throws instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
