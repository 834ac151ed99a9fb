/*
 * Gives typed access to a ConstraintLayout-rooted log filter screen: two icons, a LogFilter view,
 * a constraint Group, a RecyclerView list, a clear icon and clear button, an empty-state text and
 * two divider views. inflate creates the tree from a layout resource, optionally attaches it, and
 * delegates to bind; a one-argument overload inflates with no parent. bind resolves the eleven
 * children in a fixed order, and each lookup depends on the previous one succeeding. The holder is
 * built only when every child is found; otherwise the first missing id is named in a
 * NullPointerException.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import fortuna.vegas.android.presentation.log.filter.LogFilter;

import app.navigation.ViewIds;
import app.navigation.ViewIds2;
import androidx.viewbinding.ViewBindings;

public final class LogFilterBinding {
    private final ConstraintLayout root;

    public final ImageView clearIcon;

    public final ImageView firstIcon;

    public final ImageView secondIcon;

    public final Button clearButton;

    public final Group filterGroup;

    public final LogFilter filterView;

    public final RecyclerView logList;

    public final TextView emptyView;

    /**
     * Filled from the constructor's topDivider argument, which bind looks up as a plain View.
     */
    public final View loggerTopMover;

    public final View bottomDivider;

    /**
     * Parameter order here, not field order, dictates how bind passes the views; topDivider lands
     * in loggerTopMover and bottomDivider in bottomDivider.
     */
    private LogFilterBinding(ConstraintLayout root, ImageView firstIcon, ImageView secondIcon,
                             LogFilter filterView, Group filterGroup, RecyclerView logList,
                             ImageView clearIcon, Button clearButton, TextView emptyView,
                             View topDivider, View bottomDivider) {
        this.root = root;
        this.firstIcon = firstIcon;
        this.secondIcon = secondIcon;
        this.filterView = filterView;
        this.filterGroup = filterGroup;
        this.logList = logList;
        this.clearIcon = clearIcon;
        this.clearButton = clearButton;
        this.emptyView = emptyView;
        this.loggerTopMover = topDivider;
        this.bottomDivider = bottomDivider;
    }

    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Passes a null parent with attach set to false, so addView is never reached and the root gets
     * no layout params from a parent.
     */
    public static LogFilterBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent must be non-null when attachToParent is true, because addView is called on it.
     */
    public static LogFilterBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                           boolean attachToParent) {
        int layoutId = ViewIds2.logFilterLayout;
        View view = inflater.inflate(layoutId, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Lookup order is first icon, second icon, filter view, filter group, list, clear icon, clear
     * button, empty text, top divider, bottom divider. Because the lookups are nested, a missing
     * view means no later id is searched.
     */
    public static LogFilterBinding bind(View root) {
        int firstIconId = ViewIds.logFilterFirstIcon;
        ImageView firstIcon = (ImageView) ViewBindings.findChildViewById(root, firstIconId);
        if (firstIcon != null) {
            int secondIconId = ViewIds.logFilterSecondIcon;
            ImageView secondIcon = (ImageView) ViewBindings.findChildViewById(root, secondIconId);
            if (secondIcon != null) {
                int filterViewId = ViewIds.logFilterFilterView;
                // The cast to LogFilter assumes the layout declares that custom view class under
                // this id; another type raises ClassCastException.
                LogFilter filterView = (LogFilter) ViewBindings.findChildViewById(root, filterViewId);
                if (filterView != null) {
                    int filterGroupId = ViewIds.logFilterFilterGroup;
                    Group filterGroup = (Group) ViewBindings.findChildViewById(root, filterGroupId);
                    if (filterGroup != null) {
                        int logListId = ViewIds.logFilterList;
                        RecyclerView logList = (RecyclerView) ViewBindings.findChildViewById(root, logListId);
                        if (logList != null) {
                            int clearIconId = ViewIds.logFilterClearIcon;
                            ImageView clearIcon = (ImageView) ViewBindings.findChildViewById(root, clearIconId);
                            if (clearIcon != null) {
                                int clearButtonId = ViewIds.logFilterClearButton;
                                Button clearButton = (Button) ViewBindings.findChildViewById(root, clearButtonId);
                                if (clearButton != null) {
                                    int emptyViewId = ViewIds.logFilterEmpty;
                                    TextView emptyView = (TextView) ViewBindings.findChildViewById(root, emptyViewId);
                                    if (emptyView != null) {
                                        int topDividerId = ViewIds.logFilterTopDivider;
                                        // Both dividers are kept as plain Views, so any view type
                                        // with these ids passes.
                                        View topDivider = ViewBindings.findChildViewById(root, topDividerId);
                                        if (topDivider != null) {
                                            int bottomDividerId = ViewIds.logFilterBottomDivider;
                                            View bottomDivider = ViewBindings.findChildViewById(root,
                                                    bottomDividerId);
                                            if (bottomDivider != null) {
                                                return new LogFilterBinding(
                                                        (ConstraintLayout) root,
                                                        firstIcon,
                                                        secondIcon,
                                                        filterView,
                                                        filterGroup,
                                                        logList,
                                                        clearIcon,
                                                        clearButton,
                                                        emptyView,
                                                        topDivider,
                                                        bottomDivider);
                                            }
                                            // firstIconId is reused to carry the failing id into
                                            // the shared error path. For example, if every view up
                                            // to the top divider is found but the bottom divider
                                            // is not, firstIconId becomes bottomDividerId.
                                            firstIconId = bottomDividerId;
                                        } else {
                                            firstIconId = topDividerId;
                                        }
                                    } else {
                                        firstIconId = emptyViewId;
                                    }
                                } else {
                                    firstIconId = clearButtonId;
                                }
                            } else {
                                firstIconId = clearIconId;
                            }
                        } else {
                            firstIconId = logListId;
                        }
                    } else {
                        firstIconId = filterGroupId;
                    }
                } else {
                    firstIconId = filterViewId;
                }
            } else {
                firstIconId = secondIconId;
            }
        }
        // When the first icon itself is missing, firstIconId still holds its own id, so the
        // message is correct without reassignment.
        String missingId = root.getResources().getResourceName(firstIconId);
        NullPointerException cause = new NullPointerException("Missing required view with ID: " + missingId);
        throw cause;
    }
}
