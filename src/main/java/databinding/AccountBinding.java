/*
 * Finds each view of the account layout by id once and holds it in a public final field, so
 * screens reach the views without repeated lookups. inflate builds the layout and hands its root
 * to bind. bind looks the views up in a fixed order and either returns a filled binding or throws
 * on the first id it cannot find. getRoot returns the top view, to set as content or add to a
 * container.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.switchmaterial.SwitchMaterial;

import androidx.viewbinding.ViewBindings;
import fortuna.vegas.android.R;

/**
 * Binds the account screen: title and refresh icon above a scroll view that holds the avatar, the
 * client texts, the hide-balance switch, the deposit and logout buttons and the menu list.
 */
public final class AccountBinding {
    /**
     * Private so callers go through getRoot; it is the same view passed to bind, cast to
     * ConstraintLayout.
     */
    private final ConstraintLayout rootView;

    public final TextView accountTitle;

    public final ImageView refreshButton;

    public final NestedScrollView scrollView;

    /**
     * A Compose host inside the view layout; it shows nothing until content is set on it through
     * this field.
     */
    public final ComposeView avatarView;

    public final TextView nameText;

    public final TextView usernameText;

    public final TextView balanceText;

    public final TextView currencyText;

    public final TextView bonusText;

    public final SwitchMaterial hideBalanceSwitch;

    public final Button depositButton;

    public final RecyclerView menuList;

    public final Button logoutButton;

    /**
     * Private, so instances come only from bind, which has checked that every argument is
     * non-null.
     */
    private AccountBinding(ConstraintLayout rootView, TextView accountTitle, ImageView refreshButton, NestedScrollView scrollView, ComposeView avatarView, TextView nameText, TextView usernameText, TextView balanceText, TextView currencyText, TextView bonusText, SwitchMaterial hideBalanceSwitch, Button depositButton, RecyclerView menuList, Button logoutButton) {
        this.rootView = rootView;
        this.accountTitle = accountTitle;
        this.refreshButton = refreshButton;
        this.scrollView = scrollView;
        this.avatarView = avatarView;
        this.nameText = nameText;
        this.usernameText = usernameText;
        this.balanceText = balanceText;
        this.currencyText = currencyText;
        this.bonusText = bonusText;
        this.hideBalanceSwitch = hideBalanceSwitch;
        this.depositButton = depositButton;
        this.menuList = menuList;
        this.logoutButton = logoutButton;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * parent is used only when attachToParent is true, and then it must be non-null.
     */
    public static AccountBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToParent false so that inflate returns the layout's own root rather
        // than parent; parent still supplies the layout params for that root.
        View root = inflater.inflate(R.layout.account, parent, false);
        if (attachToParent) {
            // Added by hand after inflating, so the binding's root stays the layout root in both
            // cases.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Any view missing under rootView ends in a NullPointerException naming its id.
     */
    public static AccountBinding bind(View rootView) {
        // Holds the id being looked up, so after a break the code below knows which view was
        // missing.
        int id;
        // A break out of this labelled block means a view was not found; reaching the return means
        // all were.
        missingId: {
            id = R.id.accountTitle;
            // Searches rootView's descendants for the id. The first id not found, in this order,
            // is the one reported: if both nameText and bonusText are missing, the error names
            // nameText.
            TextView accountTitle = ViewBindings.findChildViewById(rootView, id);
            if (accountTitle == null) {
                break missingId;
            }

            id = R.id.refreshButton;
            ImageView refreshButton = ViewBindings.findChildViewById(rootView, id);
            if (refreshButton == null) {
                break missingId;
            }

            id = R.id.scrollView;
            NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            id = R.id.avatarView;
            ComposeView avatarView = ViewBindings.findChildViewById(rootView, id);
            if (avatarView == null) {
                break missingId;
            }

            id = R.id.nameText;
            TextView nameText = ViewBindings.findChildViewById(rootView, id);
            if (nameText == null) {
                break missingId;
            }

            id = R.id.usernameText;
            TextView usernameText = ViewBindings.findChildViewById(rootView, id);
            if (usernameText == null) {
                break missingId;
            }

            id = R.id.balanceText;
            TextView balanceText = ViewBindings.findChildViewById(rootView, id);
            if (balanceText == null) {
                break missingId;
            }

            id = R.id.currencyText;
            TextView currencyText = ViewBindings.findChildViewById(rootView, id);
            if (currencyText == null) {
                break missingId;
            }

            id = R.id.bonusText;
            TextView bonusText = ViewBindings.findChildViewById(rootView, id);
            if (bonusText == null) {
                break missingId;
            }

            id = R.id.hideBalanceSwitch;
            SwitchMaterial hideBalanceSwitch = ViewBindings.findChildViewById(rootView, id);
            if (hideBalanceSwitch == null) {
                break missingId;
            }

            id = R.id.depositButton;
            Button depositButton = ViewBindings.findChildViewById(rootView, id);
            if (depositButton == null) {
                break missingId;
            }

            id = R.id.menuList;
            RecyclerView menuList = ViewBindings.findChildViewById(rootView, id);
            if (menuList == null) {
                break missingId;
            }

            id = R.id.logoutButton;
            Button logoutButton = ViewBindings.findChildViewById(rootView, id);
            if (logoutButton == null) {
                break missingId;
            }

            // rootView must be a ConstraintLayout, or this cast throws ClassCastException.
            return new AccountBinding((ConstraintLayout) rootView, accountTitle, refreshButton, scrollView, avatarView, nameText, usernameText, balanceText, currencyText, bonusText, hideBalanceSwitch, depositButton, menuList, logoutButton);
        }
        // Turns the numeric id into its full resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
