/*
 * Gives typed access to a ConstraintLayout-rooted games panel: three image views, a material
 * button, header, status and footer texts, a GamesRecyclerView, a plain RecyclerView, a constraint
 * Group, a footer LinearLayout and a divider. inflate builds the tree from a layout resource,
 * optionally attaches it, and passes it to bind. bind resolves the twelve children one after
 * another in a fixed order, and each lookup runs only if the previous one succeeded. The holder is
 * built only when all twelve are found; otherwise the first missing id is turned into a resource
 * name and thrown as a NullPointerException.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

import fortuna.vegas.android.presentation.games.GamesRecyclerView;

import app.navigation.ViewIds;
import app.navigation.ViewIds2;
import androidx.viewbinding.ViewBindings;

public final class GamesPanelBinding {
    private final ConstraintLayout root;

    /**
     * Filled from the constructor's closeIcon argument; bind looks it up eighth in its chain.
     */
    public final ImageView closeIcon;

    public final ImageView collectionLogo;

    public final ImageView collectionBackground;

    public final MaterialButton actionButton;

    public final TextView footerText;

    public final TextView headerView;

    /**
     * Filled from the gamesList constructor argument, which bind casts to GamesRecyclerView; a
     * view of another type under that id raises ClassCastException.
     */
    public final GamesRecyclerView collectionGamesRecycler;

    /**
     * Receives the groupView constructor argument; a constraint Group, which bind looks up like
     * any other child.
     */
    public final Group seeAllGroup;

    public final LinearLayout footerLayout;

    public final RecyclerView itemList;

    public final TextView statusView;

    public final View dividerView;

    /**
     * Constructor parameter names differ from field names: leftIcon fills collectionLogo, topIcon
     * fills collectionBackground, gamesList fills collectionGamesRecycler and groupView fills
     * seeAllGroup. bind passes arguments in this parameter order, not in field order.
     */
    private GamesPanelBinding(ConstraintLayout root, ImageView leftIcon, TextView headerView,
                              GamesRecyclerView gamesList, ImageView topIcon, RecyclerView itemList,
                              TextView statusView, LinearLayout footerLayout, ImageView closeIcon,
                              MaterialButton actionButton, Group groupView, TextView footerText,
                              View dividerView) {
        this.root = root;
        this.collectionLogo = leftIcon;
        this.headerView = headerView;
        this.collectionGamesRecycler = gamesList;
        this.collectionBackground = topIcon;
        this.itemList = itemList;
        this.statusView = statusView;
        this.footerLayout = footerLayout;
        this.closeIcon = closeIcon;
        this.actionButton = actionButton;
        this.seeAllGroup = groupView;
        this.footerText = footerText;
        this.dividerView = dividerView;
    }

    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * parent must be non-null when attachToParent is true, since addView is called on it after
     * inflating with attach set to false.
     */
    public static GamesPanelBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                            boolean attachToParent) {
        int layoutId = ViewIds2.gamesPanelLayout;
        View view = inflater.inflate(layoutId, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Lookup order is left icon, header, games list, top icon, item list, status, footer layout,
     * close icon, action button, group, footer text and divider. Because each lookup is nested, a
     * missing view means later ones are never searched and only the first gap is reported.
     */
    public static GamesPanelBinding bind(View root) {
        int leftIconId = ViewIds.gamesPanelLeftIcon;
        ImageView leftIcon = (ImageView) ViewBindings.findChildViewById(root, leftIconId);
        if (leftIcon != null) {
            int headerId = ViewIds.gamesPanelHeader;
            TextView header = (TextView) ViewBindings.findChildViewById(root, headerId);
            if (header != null) {
                int gamesListId = ViewIds.gamesPanelGamesList;
                // The cast to the custom GamesRecyclerView type assumes the layout declares that
                // exact class under this id.
                GamesRecyclerView gamesList = (GamesRecyclerView) ViewBindings.findChildViewById(root,
                        gamesListId);
                if (gamesList != null) {
                    int topIconId = ViewIds.gamesPanelTopIcon;
                    ImageView topIcon = (ImageView) ViewBindings.findChildViewById(root, topIconId);
                    if (topIcon != null) {
                        int itemListId = ViewIds.gamesPanelItemList;
                        RecyclerView itemList = (RecyclerView) ViewBindings.findChildViewById(root, itemListId);
                        if (itemList != null) {
                            int statusId = ViewIds.gamesPanelStatus;
                            TextView status = (TextView) ViewBindings.findChildViewById(root, statusId);
                            if (status != null) {
                                int footerLayoutId = ViewIds.gamesPanelFooterLayout;
                                LinearLayout footerLayout = (LinearLayout) ViewBindings.findChildViewById(root,
                                        footerLayoutId);
                                if (footerLayout != null) {
                                    int closeIconId = ViewIds.gamesPanelCloseIcon;
                                    ImageView closeIcon = (ImageView) ViewBindings.findChildViewById(root,
                                            closeIconId);
                                    if (closeIcon != null) {
                                        int actionButtonId = ViewIds.gamesPanelAction;
                                        MaterialButton actionButton = (MaterialButton) ViewBindings.findChildViewById(root,
                                                actionButtonId);
                                        if (actionButton != null) {
                                            int groupId = ViewIds.gamesPanelGroup;
                                            // A Group is looked up and required like any other
                                            // child, so the layout must give it this id.
                                            Group group = (Group) ViewBindings.findChildViewById(root, groupId);
                                            if (group != null) {
                                                int footerTextId = ViewIds.gamesPanelFooterText;
                                                TextView footerText = (TextView) ViewBindings.findChildViewById(root,
                                                        footerTextId);
                                                if (footerText != null) {
                                                    int dividerId = ViewIds.gamesPanelDivider;
                                                    // The divider is kept as a plain View, so no cast is
                                                    // needed and any view type with this id satisfies
                                                    // the check.
                                                    View divider = ViewBindings.findChildViewById(root, dividerId);
                                                    if (divider != null) {
                                                        return new GamesPanelBinding(
                                                                (ConstraintLayout) root,
                                                                leftIcon,
                                                                header,
                                                                gamesList,
                                                                topIcon,
                                                                itemList,
                                                                status,
                                                                footerLayout,
                                                                closeIcon,
                                                                actionButton,
                                                                group,
                                                                footerText,
                                                                divider);
                                                    }
                                                    // leftIconId is reused to carry the failing id into
                                                    // the shared error path. For example, if everything
                                                    // up to the footer text is found but the divider is
                                                    // missing, leftIconId becomes dividerId and the
                                                    // message names the divider.
                                                    leftIconId = dividerId;
                                                } else {
                                                    leftIconId = footerTextId;
                                                }
                                            } else {
                                                leftIconId = groupId;
                                            }
                                        } else {
                                            leftIconId = actionButtonId;
                                        }
                                    } else {
                                        leftIconId = closeIconId;
                                    }
                                } else {
                                    leftIconId = footerLayoutId;
                                }
                            } else {
                                leftIconId = statusId;
                            }
                        } else {
                            leftIconId = itemListId;
                        }
                    } else {
                        leftIconId = topIconId;
                    }
                } else {
                    leftIconId = gamesListId;
                }
            } else {
                leftIconId = headerId;
            }
        }
        // Reached only when some lookup returned null. If the very first lookup fails, leftIconId
        // still holds its own id, so no reassignment is needed in that case.
        String missingId = root.getResources().getResourceName(leftIconId);
        NullPointerException cause = new NullPointerException("Missing required view with ID: " + missingId);
        throw cause;
    }
}
