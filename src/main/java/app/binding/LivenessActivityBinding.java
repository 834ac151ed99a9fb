/*
 * Gives typed access to the views of the liveness screen layout so callers avoid repeated id
 * lookups. Either inflate overload creates the layout and passes its root to bind, or bind can be
 * called on a root that is already inflated. bind looks up seven child views in a fixed order and
 * builds the binding only when every one is found. The first one missing ends the lookup with a
 * NullPointerException that names its resource.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;

import com.google.android.material.textview.MaterialTextView;

import pl.sylano.offlineliveness.liveness.ui.ArrowProgressBar;
import pl.sylano.offlineliveness.liveness.ui.CircleInsideRectangle;

import app.capture.LayoutIds;
import app.capture.ViewIds;

import androidx.viewbinding.ViewBindings;

public final class LivenessActivityBinding {
  public final ConstraintLayout rootView;

  public final ArrowProgressBar arrowProgressBar;

  public final CircleInsideRectangle circleInsideRectangle;

  public final MaterialTextView textView;

  public final FragmentContainerView fragmentContainer;

  public final ProgressBar progressBar;

  public final MaterialTextView secondTextView;

  public final MaterialTextView thirdTextView;

  /**
   * Stores the views exactly as given and checks none of them; only bind guarantees that every
   * field is non-null.
   */
  public LivenessActivityBinding(ConstraintLayout rootView,
      ArrowProgressBar arrowProgressBar, CircleInsideRectangle circleInsideRectangle,
      MaterialTextView textView, FragmentContainerView fragmentContainer, ProgressBar progressBar,
      MaterialTextView secondTextView, MaterialTextView thirdTextView) {
    this.rootView = rootView;
    this.arrowProgressBar = arrowProgressBar;
    this.circleInsideRectangle = circleInsideRectangle;
    this.textView = textView;
    this.fragmentContainer = fragmentContainer;
    this.progressBar = progressBar;
    this.secondTextView = secondTextView;
    this.thirdTextView = thirdTextView;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's own layout attributes get no parent to size them against, and
   * nothing is attached.
   */
  public static LivenessActivityBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LivenessActivityBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent is passed only to supply layout parameters, with attach left false, so the
    // returned root stays the layout's own root and not the parent; attaching is done separately
    // below.
    View root = inflater.inflate(LayoutIds.livenessActivity, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LivenessActivityBinding bind(View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = ViewIds.arrowProgressBar;
      ArrowProgressBar arrowProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (arrowProgressBar == null) {
        break missingId;
      }

      id = ViewIds.circleInsideRectangle;
      CircleInsideRectangle circleInsideRectangle = ViewBindings.findChildViewById(rootView, id);
      if (circleInsideRectangle == null) {
        break missingId;
      }

      id = ViewIds.livenessTextView;
      MaterialTextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = ViewIds.scanFragmentContainer;
      FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = ViewIds.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = ViewIds.livenessSecondTextView;
      MaterialTextView secondTextView = ViewBindings.findChildViewById(rootView, id);
      if (secondTextView == null) {
        break missingId;
      }

      id = ViewIds.livenessThirdTextView;
      MaterialTextView thirdTextView = ViewBindings.findChildViewById(rootView, id);
      if (thirdTextView == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed, so the cast to ConstraintLayout is reached
      // only when every child is present; a root of another type then throws ClassCastException.
      return new LivenessActivityBinding((ConstraintLayout) rootView, arrowProgressBar,
          circleInsideRectangle, textView, fragmentContainer, progressBar, secondTextView,
          thirdTextView);
    }
    // Turns the numeric id into its resource name for the message; an id unknown to the resources
    // makes getResourceName throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
