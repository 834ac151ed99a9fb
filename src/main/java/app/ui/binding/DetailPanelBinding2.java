/*
 * Gives typed access to a ConstraintLayout-rooted detail panel: a content layout, an action
 * button, three image views, two RecyclerViews and a caption. inflate creates the view tree from a
 * layout resource, optionally adds it to parent, and delegates to bind. bind resolves the eight
 * children in a fixed order and builds the holder only when all eight are present. Otherwise it
 * throws a NullPointerException naming the first id that was missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.navigation.ViewIds;
import app.navigation.ViewIds2;
import androidx.viewbinding.ViewBindings;

public final class DetailPanelBinding2 {
    /**
     * Held privately and returned by getRoot; the same object bind received, cast to
     * ConstraintLayout.
     */
    private final ConstraintLayout root;

    public final Button actionButton;

    public final ImageView iconOne;

    public final ImageView iconThree;

    public final ImageView iconTwo;

    public final ConstraintLayout contentLayout;

    public final TextView captionView;

    public final RecyclerView primaryList;

    public final RecyclerView secondaryList;

    /**
     * Parameter order differs from field declaration order, so bind must pass views in this
     * constructor order: content, action, icons one to three, primary list, secondary list,
     * caption.
     */
    private DetailPanelBinding2(ConstraintLayout root, ConstraintLayout contentLayout,
                                Button actionButton, ImageView iconOne, ImageView iconTwo, ImageView iconThree,
                                RecyclerView primaryList, RecyclerView secondaryList, TextView captionView) {
        this.root = root;
        this.contentLayout = contentLayout;
        this.actionButton = actionButton;
        this.iconOne = iconOne;
        this.iconTwo = iconTwo;
        this.iconThree = iconThree;
        this.primaryList = primaryList;
        this.secondaryList = secondaryList;
        this.captionView = captionView;
    }

    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * When attachToParent is true, parent must be non-null because addView is called on it.
     * Inflating with attach set to false and then calling addView gives the same final tree as
     * attaching during inflation.
     */
    public static DetailPanelBinding2 inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        int layoutId = ViewIds2.detailPanelLayout;
        View view = inflater.inflate(layoutId, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * The content layout is checked first, then the action button, the three icons, both lists and
     * finally the caption. A missing view stops the chain, so later ids are never looked up.
     */
    public static DetailPanelBinding2 bind(View root) {
        int contentId = ViewIds.detailPanelContent;
        // Later casts assume each id resolves to the declared widget type; a mismatch raises
        // ClassCastException instead of the missing-view error.
        ConstraintLayout content = (ConstraintLayout) ViewBindings.findChildViewById(root, contentId);
        if (content != null) {
            int actionId = ViewIds.detailPanelAction;
            Button action = (Button) ViewBindings.findChildViewById(root, actionId);
            if (action != null) {
                int iconOneId = ViewIds.detailPanelIconOne;
                ImageView iconOne = (ImageView) ViewBindings.findChildViewById(root, iconOneId);
                if (iconOne != null) {
                    int iconTwoId = ViewIds.detailPanelIconTwo;
                    ImageView iconTwo = (ImageView) ViewBindings.findChildViewById(root, iconTwoId);
                    if (iconTwo != null) {
                        int iconThreeId = ViewIds.detailPanelIconThree;
                        ImageView iconThree = (ImageView) ViewBindings.findChildViewById(root, iconThreeId);
                        if (iconThree != null) {
                            int primaryId = ViewIds.detailPanelPrimaryList;
                            RecyclerView primary = (RecyclerView) ViewBindings.findChildViewById(root, primaryId);
                            if (primary != null) {
                                int secondaryId = ViewIds.detailPanelSecondaryList;
                                RecyclerView secondary = (RecyclerView) ViewBindings.findChildViewById(root, secondaryId);
                                if (secondary != null) {
                                    int captionId = ViewIds.detailPanelCaption;
                                    TextView caption = (TextView) ViewBindings.findChildViewById(root, captionId);
                                    if (caption != null) {
                                        return new DetailPanelBinding2(
                                                (ConstraintLayout) root,
                                                content,
                                                action,
                                                iconOne,
                                                iconTwo,
                                                iconThree,
                                                primary,
                                                secondary,
                                                caption);
                                    }
                                    // contentId is reused to hold whichever id failed, so the
                                    // shared error path below reports it. For example, with
                                    // everything found up to the primary list but no secondary
                                    // list, contentId becomes secondaryId.
                                    contentId = captionId;
                                } else {
                                    contentId = secondaryId;
                                }
                            } else {
                                contentId = primaryId;
                            }
                        } else {
                            contentId = iconThreeId;
                        }
                    } else {
                        contentId = iconTwoId;
                    }
                } else {
                    contentId = iconOneId;
                }
            } else {
                contentId = actionId;
            }
        }
        // The resource name gives the readable package:type/entry form of the failing id for the
        // exception message.
        String name = root.getResources().getResourceName(contentId);
        NullPointerException cause = new NullPointerException("Missing required view with ID: " + name);
        throw cause;
    }
}
