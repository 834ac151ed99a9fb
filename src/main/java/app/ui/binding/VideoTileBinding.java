/*
 * Binds a CardView-rooted layout to an ImageView and a SurfaceView, and also exposes the root
 * itself as cardContainer. inflate creates the tree from ViewIds2.videoTile and binds it. bind
 * resolves the thumbnail, casts the root, then resolves the surface, throwing a
 * NullPointerException naming the first missing child. With no getRoot, cardContainer is how
 * callers reach the root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;

import app.navigation.ViewIds;
import app.navigation.ViewIds2;
import androidx.viewbinding.ViewBindings;

public final class VideoTileBinding {
    private final CardView rootView;

    public final ImageView thumbnailImage;

    public final CardView cardContainer;

    public final SurfaceView videoSurface;

    private VideoTileBinding(CardView rootView, ImageView thumbnailImage, CardView cardContainer,
            SurfaceView videoSurface) {
        this.rootView = rootView;
        this.thumbnailImage = thumbnailImage;
        this.cardContainer = cardContainer;
        this.videoSurface = videoSurface;
    }

    public static VideoTileBinding bind(View rootView) {
        // Leaving the block early reports the id of the view that was not found.
        int id;
        missingId: {
            id = ViewIds.videoTileThumbnail;
            ImageView thumbnailImage = ViewBindings.findChildViewById(rootView, id);
            if (thumbnailImage == null) {
                break missingId;
            }

            // The cast runs between the two lookups, so a root that is not a CardView throws
            // ClassCastException after the thumbnail is found but before the surface is checked.
            CardView cardContainer = (CardView) rootView;

            id = ViewIds.videoTileSurface;
            // Reached only after the root cast succeeded; if the surface is missing, id holds
            // videoTileSurface for the message.
            SurfaceView videoSurface = ViewBindings.findChildViewById(rootView, id);
            if (videoSurface == null) {
                break missingId;
            }

            return new VideoTileBinding((CardView) rootView, thumbnailImage, cardContainer, videoSurface);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static VideoTileBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflated detached so that bind receives the CardView root and not parent; when
        // attachToParent is true, parent must be non-null.
        View root = inflater.inflate(ViewIds2.videoTile, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

}
