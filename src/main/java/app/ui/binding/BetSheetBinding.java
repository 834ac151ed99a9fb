/*
 * Binds the bet sheet layout. inflate creates the layout's own root view, optionally adds it to a
 * parent, and passes it to bind. bind looks up each required child by id in a fixed order, and the
 * first lookup that returns null stops the chain and throws a NullPointerException naming that id.
 * A binding object therefore exists only when every view was found. Two included sub-layouts are
 * found as plain views and wrapped in their own FilterSectionBinding. The resulting object holds
 * final references to the found views and keeps no other state.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.suke.widget.SwitchButton;

import app.navigation.ViewIds;
import app.navigation.ViewIds2;
import fortuna.vegas.android.presentation.betslider.VegasBetSlider;

/**
 * Instances come only from bind, because the constructor is private, and after a successful bind
 * every field is set once and is non-null.
 */
public final class BetSheetBinding {

    /**
     * The layout's top-level view, cast to ConstraintLayout in bind and reachable only through
     * getRoot rather than as a public field.
     */
    private final ConstraintLayout root;

    public final Button buttonConfirm;

    /**
     * Wrapper that FilterSectionBinding.bind builds over the view found under
     * ViewIds.betInfoPanel, during this class's bind.
     */
    public final FilterSectionBinding infoPanel;

    /**
     * Wraps the view found under ViewIds.betRowPanel, using the same FilterSectionBinding type as
     * infoPanel.
     */
    public final FilterSectionBinding rowPanel;

    public final VegasBetSlider betSlider;

    public final ConstraintLayout container;

    public final ImageView imageIcon;

    public final ImageView imageArrow;

    public final ImageView imageBottom;

    public final LinearLayout linearActions;

    public final LinearLayout linearSecond;

    public final LinearLayout linearThird;

    public final ConstraintLayout layoutOne;

    public final ConstraintLayout layoutTwo;

    public final RecyclerView recyclerView;

    public final SwitchButton switchFirst;

    public final SwitchButton switchSecond;

    public final TextView textLabel;

    public final TextView textSubtitle;

    public final TextView textTitle;

    public final TextView textSecondLabel;

    public final TextView textSecondValue;

    public final TextView textStatus;

    public final TextView textBottom;

    public final TextView textMin;

    public final View viewDivider;

    public final TextView textValue;

    public final TextView textFooter;

    /**
     * A ConstraintLayout Group draws nothing itself and sets the visibility of the views it
     * references all at once, so hiding it can hide views that other fields here hold.
     */
    public final Group groupHidden;

    /**
     * Takes the views in lookup order, not field order. Many parameters share a type (TextView,
     * ImageView, LinearLayout, ConstraintLayout), so swapping two arguments in the call from bind
     * still compiles but stores the wrong view in a field. The parameter list and that call must
     * change together.
     */
    private BetSheetBinding(ConstraintLayout root, RecyclerView recyclerView,
                            TextView textTitle, TextView textSubtitle, VegasBetSlider betSlider, TextView textMin,
                            ConstraintLayout container, FilterSectionBinding infoPanel, ImageView imageIcon,
                            LinearLayout linearActions, TextView textLabel, ImageView imageArrow,
                            TextView textValue, SwitchButton switchFirst, ConstraintLayout layoutOne,
                            ConstraintLayout layoutTwo, TextView textSecondLabel, TextView textSecondValue,
                            SwitchButton switchSecond, LinearLayout linearSecond, TextView textStatus,
                            FilterSectionBinding rowPanel, Button buttonConfirm,
                            LinearLayout linearThird, ImageView imageBottom, TextView textBottom,
                            Group groupHidden, View viewDivider, TextView textFooter) {
        this.root = root;
        this.recyclerView = recyclerView;
        this.textTitle = textTitle;
        this.textSubtitle = textSubtitle;
        this.betSlider = betSlider;
        this.textMin = textMin;
        this.container = container;
        this.infoPanel = infoPanel;
        this.imageIcon = imageIcon;
        this.linearActions = linearActions;
        this.textLabel = textLabel;
        this.imageArrow = imageArrow;
        this.textValue = textValue;
        this.switchFirst = switchFirst;
        this.layoutOne = layoutOne;
        this.layoutTwo = layoutTwo;
        this.textSecondLabel = textSecondLabel;
        this.textSecondValue = textSecondValue;
        this.switchSecond = switchSecond;
        this.linearSecond = linearSecond;
        this.textStatus = textStatus;
        this.rowPanel = rowPanel;
        this.buttonConfirm = buttonConfirm;
        this.linearThird = linearThird;
        this.imageBottom = imageBottom;
        this.textBottom = textBottom;
        this.groupHidden = groupHidden;
        this.viewDivider = viewDivider;
        this.textFooter = textFooter;
    }

    /**
     * Returns the same root that inflate produced or that bind received; when attach was false,
     * the caller must add it to a parent for it to appear.
     */
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * The inflater call always passes attachToRoot false, so it returns the layout's own root
     * rather than parent, and parent only supplies layout parameters. When attach is true, addView
     * attaches the root afterwards, which needs a non-null parent or addView throws. parent may be
     * null when attach is false.
     */
    public static BetSheetBinding inflate(LayoutInflater inflater,
                                          ViewGroup parent, boolean attach) {
        View root = inflater.inflate(ViewIds2.betSheet, parent, false);
        if (attach) parent.addView(root);
        // bind runs after addView, so a missing view throws only after root has already been added
        // to parent.
        return bind(root);
    }

    /**
     * Accepts any view whose descendants carry this layout's ids. root must be a ConstraintLayout,
     * but that cast only happens after every lookup has succeeded, so a missing view is reported
     * before a wrong root type would throw ClassCastException.
     */
    public static BetSheetBinding bind(View root) {
        // id always holds the id of the most recent lookup, so the throw at the end reports
        // exactly the view that failed. For example, if the recycler is found but ViewIds.betTitle
        // is not, id equals ViewIds.betTitle when the chain falls through.
        int id = ViewIds.betRecycler;
        // findChildViewById searches root's descendants, not root itself. Its generic result is
        // cast to the declared type at this assignment, so a view with the right id but a
        // different class throws ClassCastException instead of being treated as missing.
        RecyclerView recyclerView = ViewBindings.findChildViewById(root, id);
        if (recyclerView != null) {
            id = ViewIds.betTitle;
            TextView textTitle = ViewBindings.findChildViewById(root, id);
            if (textTitle != null) {
                id = ViewIds.betSubtitle;
                TextView textSubtitle = ViewBindings.findChildViewById(root, id);
                if (textSubtitle != null) {
                    id = ViewIds.betSlider;
                    VegasBetSlider betSlider = ViewBindings.findChildViewById(root, id);
                    if (betSlider != null) {
                        id = ViewIds.betMinText;
                        TextView textMin = ViewBindings.findChildViewById(root, id);
                        if (textMin != null) {
                            id = ViewIds.betContainer;
                            ConstraintLayout container = ViewBindings.findChildViewById(root, id);
                            if (container != null) {
                                // From here on, id is assigned inside the call argument. Java
                                // evaluates that assignment before the lookup runs, so the error
                                // message still names the view being looked up, just as the
                                // separate assignments above do.
                                View _infoPanel = ViewBindings.findChildViewById(root, id = ViewIds.betInfoPanel);
                                if (_infoPanel != null) {
                                    // The included layout is bound right away, before any later
                                    // lookup, so if FilterSectionBinding.bind throws, that
                                    // exception propagates from here before the later views are
                                    // checked.
                                    FilterSectionBinding infoPanel = FilterSectionBinding.bind(_infoPanel);
                                    ImageView imageIcon = ViewBindings.findChildViewById(root, id = ViewIds.betIcon);
                                    if (imageIcon != null) {
                                        LinearLayout linearActions = ViewBindings.findChildViewById(root, id = ViewIds.betActions);
                                        if (linearActions != null) {
                                            TextView textLabel = ViewBindings.findChildViewById(root, id = ViewIds.betLabel);
                                            if (textLabel != null) {
                                                ImageView imageArrow = ViewBindings.findChildViewById(root, id = ViewIds.betArrow);
                                                if (imageArrow != null) {
                                                    TextView textValue = ViewBindings.findChildViewById(root, id = ViewIds.betValue);
                                                    if (textValue != null) {
                                                        SwitchButton switchFirst = ViewBindings.findChildViewById(root, id = ViewIds.betFirstSwitch);
                                                        if (switchFirst != null) {
                                                            ConstraintLayout layoutOne = ViewBindings.findChildViewById(root, id = ViewIds.betFirstLayout);
                                                            if (layoutOne != null) {
                                                                ConstraintLayout layoutTwo = ViewBindings.findChildViewById(root, id = ViewIds.betSecondLayout);
                                                                if (layoutTwo != null) {
                                                                    TextView textSecondLabel = ViewBindings.findChildViewById(root, id = ViewIds.betSecondLabel);
                                                                    if (textSecondLabel != null) {
                                                                        TextView textSecondValue = ViewBindings.findChildViewById(root, id = ViewIds.betSecondValue);
                                                                        if (textSecondValue != null) {
                                                                            SwitchButton switchSecond = ViewBindings.findChildViewById(root, id = ViewIds.betSecondSwitch);
                                                                            if (switchSecond != null) {
                                                                                LinearLayout linearSecond = ViewBindings.findChildViewById(root, id = ViewIds.betSecondRow);
                                                                                if (linearSecond != null) {
                                                                                    TextView textStatus = ViewBindings.findChildViewById(root, id = ViewIds.betStatusText);
                                                                                    if (textStatus != null) {
                                                                                        // Like the info panel, this view is first found as a
                                                                                        // plain View and only then bound, so a missing
                                                                                        // include is reported under ViewIds.betRowPanel
                                                                                        // rather than under an id inside it.
                                                                                        View _rowPanel = ViewBindings.findChildViewById(root, id = ViewIds.betRowPanel);
                                                                                        if (_rowPanel != null) {
                                                                                            FilterSectionBinding rowPanel = FilterSectionBinding.bind(_rowPanel);
                                                                                            Button buttonConfirm = ViewBindings.findChildViewById(root, id = ViewIds.betConfirmButton);
                                                                                            if (buttonConfirm != null) {
                                                                                                LinearLayout linearThird = ViewBindings.findChildViewById(root, id = ViewIds.betThirdRow);
                                                                                                if (linearThird != null) {
                                                                                                    ImageView imageBottom = ViewBindings.findChildViewById(root, id = ViewIds.betBottomImage);
                                                                                                    if (imageBottom != null) {
                                                                                                        TextView textBottom = ViewBindings.findChildViewById(root, id = ViewIds.betBottomText);
                                                                                                        if (textBottom != null) {
                                                                                                            // A Group is a View subclass, so it is found and
                                                                                                            // required like the others, and a layout without it
                                                                                                            // makes bind throw.
                                                                                                            Group groupHidden = ViewBindings.findChildViewById(root, id = ViewIds.betHiddenGroup);
                                                                                                            if (groupHidden != null) {
                                                                                                                View viewDivider = ViewBindings.findChildViewById(root, id = ViewIds.betDivider);
                                                                                                                if (viewDivider != null) {
                                                                                                                    TextView textFooter = ViewBindings.findChildViewById(root, id = ViewIds.betFooter);
                                                                                                                    if (textFooter != null) {
                                                                                                                        // Reached only on the innermost branch. Every other
                                                                                                                        // path leaves the nest and falls to the throw below,
                                                                                                                        // which is why no else branches are needed.
                                                                                                                        return new BetSheetBinding((ConstraintLayout) root, recyclerView,
                                                                                                                                textTitle, textSubtitle, betSlider, textMin, container, infoPanel,
                                                                                                                                imageIcon, linearActions, textLabel, imageArrow, textValue, switchFirst,
                                                                                                                                layoutOne, layoutTwo, textSecondLabel, textSecondValue, switchSecond, linearSecond,
                                                                                                                                textStatus, rowPanel, buttonConfirm, linearThird, imageBottom, textBottom,
                                                                                                                                groupHidden, viewDivider, textFooter);
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Only a missing view reaches here. The message joins the fixed prefix with
        // getResourceName's package:type/entry name for id, the last id tried.
        throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
    }
}
