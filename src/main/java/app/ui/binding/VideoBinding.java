/*
 * Binds a video layout with a content area, a placeholder Group, a retry button, a custom video
 * surface, a poster image and a message text to typed fields. inflate creates the tree and passes
 * it to bind, which checks the six children in order. A binding is returned only when every child
 * was found; otherwise a NullPointerException carries the resource name of the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBindings;

import app.navigation.ViewIds;
import app.navigation.ViewIds2;
import fortuna.vegas.android.presentation.video.VideoTextureView;

public final class VideoBinding {
    private final ConstraintLayout root;

    public final LinearLayout contentLayout;

    /**
     * A ConstraintLayout Group is itself a child view, so it is found by id like the others and is
     * not resolved to the views it references.
     */
    public final Group placeholderGroup;

    public final Button retryButton;

    public final VideoTextureView videoSurface;

    public final ImageView posterImage;

    public final TextView messageText;

    private VideoBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout contentLayout,
                         @NonNull Group placeholderGroup, @NonNull Button retryButton,
                         @NonNull VideoTextureView videoSurface, @NonNull ImageView posterImage,
                         @NonNull TextView messageText) {
        this.root = rootView;
        this.contentLayout = contentLayout;
        this.placeholderGroup = placeholderGroup;
        this.retryButton = retryButton;
        this.videoSurface = videoSurface;
        this.posterImage = posterImage;
        this.messageText = messageText;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static VideoBinding inflate(@NonNull LayoutInflater inflater,
                                       @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so the parent supplies only layout params; it is added below when
        // attachToParent is true, which requires a non-null parent.
        View root = inflater.inflate(ViewIds2.videoLayout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static VideoBinding bind(@NonNull View rootView) {
        // A failed lookup leaves the block with the id of the missing view.
        int id;
        // Each step sets id before searching, so a break leaves id on the child that came back
        // null; if the surface and the poster are both missing, the surface is reported.
        missingId: {
            id = ViewIds.videoContent;
            LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = ViewIds.videoPlaceholderGroup;
            Group placeholderGroup = ViewBindings.findChildViewById(rootView, id);
            if (placeholderGroup == null) {
                break missingId;
            }

            id = ViewIds.videoRetryButton;
            Button retryButton = ViewBindings.findChildViewById(rootView, id);
            if (retryButton == null) {
                break missingId;
            }

            id = ViewIds.videoSurface;
            // The result is typed as the custom video surface; a view of another type under this
            // id throws ClassCastException.
            VideoTextureView videoSurface = ViewBindings.findChildViewById(rootView, id);
            if (videoSurface == null) {
                break missingId;
            }

            id = ViewIds.videoPoster;
            ImageView posterImage = ViewBindings.findChildViewById(rootView, id);
            if (posterImage == null) {
                break missingId;
            }

            id = ViewIds.videoMessage;
            TextView messageText = ViewBindings.findChildViewById(rootView, id);
            if (messageText == null) {
                break missingId;
            }

            // All six children were found; the root cast throws ClassCastException if the root is
            // not a ConstraintLayout.
            return new VideoBinding((ConstraintLayout) rootView, contentLayout, placeholderGroup,
                    retryButton, videoSurface, posterImage, messageText);
        }
        // getResourceName converts the failed id into a resource name so the message identifies
        // the missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
