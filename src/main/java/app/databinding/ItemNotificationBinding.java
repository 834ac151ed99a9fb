/*
 * Binds the views of a notification list row and holds typed references to them. inflate builds
 * the row from its layout and hands it to bind. bind looks up each required child by id in a fixed
 * order, hands the included image block to NotificationImagesBinding, and builds the object only
 * once every view has been found.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;
import fortuna.vegas.android.R;

/**
 * Binds a notification row. The images block is an included layout bound by
 * NotificationImagesBinding.
 */
public final class ItemNotificationBinding {
    private final FrameLayout rootView;

    public final ConstraintLayout container;

    public final NotificationImagesBinding images;

    public final ImageView notificationStatus;

    public final TextView headlineText;

    public final TextView messageText;

    public final TextView dateTimeText;

    /**
     * Private, so an instance only comes from bind, and every field is therefore non-null.
     */
    private ItemNotificationBinding(FrameLayout rootView, ConstraintLayout container, NotificationImagesBinding images, ImageView notificationStatus, TextView headlineText, TextView messageText, TextView dateTimeText) {
        this.rootView = rootView;
        this.container = container;
        this.images = images;
        this.notificationStatus = notificationStatus;
        this.headlineText = headlineText;
        this.messageText = messageText;
        this.dateTimeText = dateTimeText;
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * parent is used only when attachToParent is true, and then it must be non-null.
     */
    public static ItemNotificationBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing the parent without attaching lets the row's root layout attributes use the
        // parent's LayoutParams; the view is added below only when asked.
        View root = inflater.inflate(R.layout.item_notification, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Any view missing under rootView ends in a NullPointerException naming its id.
     */
    public static ItemNotificationBinding bind(View rootView) {
        // Holds the id being looked up, so after a break it names the view that was missing.
        int id;
        missingId: {
            id = R.id.container;
            // findChildViewById searches the descendants of rootView's children, never rootView
            // itself, and finds nothing when rootView is not a ViewGroup.
            ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = R.id.images;
            View imagesView = ViewBindings.findChildViewById(rootView, id);
            if (imagesView == null) {
                break missingId;
            }
            // The block's own children are checked here too; a missing one throws from
            // NotificationImagesBinding.bind before the rest of this row is looked up.
            NotificationImagesBinding images = NotificationImagesBinding.bind(imagesView);

            id = R.id.notificationStatus;
            ImageView notificationStatus = ViewBindings.findChildViewById(rootView, id);
            if (notificationStatus == null) {
                break missingId;
            }

            id = R.id.headlineText;
            TextView headlineText = ViewBindings.findChildViewById(rootView, id);
            if (headlineText == null) {
                break missingId;
            }

            id = R.id.messageText;
            TextView messageText = ViewBindings.findChildViewById(rootView, id);
            if (messageText == null) {
                break missingId;
            }

            id = R.id.dateTimeText;
            TextView dateTimeText = ViewBindings.findChildViewById(rootView, id);
            if (dateTimeText == null) {
                break missingId;
            }

            // The root must be a FrameLayout; any other root fails this cast.
            return new ItemNotificationBinding((FrameLayout) rootView, container, images, notificationStatus, headlineText, messageText, dateTimeText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
