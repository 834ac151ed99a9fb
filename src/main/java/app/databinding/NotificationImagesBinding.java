/*
 * Holds typed references to the two images of a notification's image block.
 * ItemNotificationBinding.bind calls bind with the included view, and bind fails on the first
 * missing child, checking image before typeImage.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewbinding.ViewBindings;
import fortuna.vegas.android.R;

/**
 * Binds the included image block of a notification row: the notification image and the type badge.
 * It has no inflate; the including layout supplies the view.
 */
public final class NotificationImagesBinding {
    private final FrameLayout rootView;

    public final ImageView image;

    public final ImageView typeImage;

    /**
     * Private, so instances only come from bind, with both images found.
     */
    private NotificationImagesBinding(FrameLayout rootView, ImageView image, ImageView typeImage) {
        this.rootView = rootView;
        this.image = image;
        this.typeImage = typeImage;
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Any view missing under rootView ends in a NullPointerException naming its id.
     */
    public static NotificationImagesBinding bind(View rootView) {
        // Set before each lookup, so the exception below names the first id that was not found.
        int id;
        missingId: {
            id = R.id.image;
            ImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = R.id.typeImage;
            ImageView typeImage = ViewBindings.findChildViewById(rootView, id);
            if (typeImage == null) {
                break missingId;
            }

            // A root other than a FrameLayout fails this cast.
            return new NotificationImagesBinding((FrameLayout) rootView, image, typeImage);
        }
        // getResourceName turns the numeric id into its full resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
