/*
 * Gives typed access to the video screen layout: a fragment container, an image view and a
 * VideoView. The inflate overloads create the layout and hand its root to bind, which finds the
 * three children by id in order. A binding is returned only when all three exist; otherwise a
 * NullPointerException names the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.VideoView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;

import com.google.android.material.imageview.ShapeableImageView;

import app.capture.LayoutIds;
import app.capture.ViewIds;

import androidx.viewbinding.ViewBindings;

public final class VideoBinding {
  public final ConstraintLayout rootView;

  public final FragmentContainerView fragmentContainer;

  public final ShapeableImageView imageView;

  public final VideoView videoView;

  /**
   * Stores the three views and the root without checks.
   */
  public VideoBinding(ConstraintLayout rootView, FragmentContainerView fragmentContainer,
      ShapeableImageView imageView, VideoView videoView) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
    this.imageView = imageView;
    this.videoView = videoView;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static VideoBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static VideoBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attach is false so the result is the layout root itself; addView attaches it afterwards when
    // requested, which needs a non-null parent.
    View root = inflater.inflate(LayoutIds.video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Expects a ConstraintLayout root containing the three ids; it is cast only after every lookup
   * succeeds.
   */
  public static VideoBinding bind(View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Shared with PhotoActivityBinding's container id.
      id = ViewIds.fragmentContainer;
      FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = ViewIds.videoImageView;
      ShapeableImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = ViewIds.videoView;
      VideoView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      return new VideoBinding((ConstraintLayout) rootView, fragmentContainer, imageView, videoView);
    }
    // A missing id is reported by its resource name rather than its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
