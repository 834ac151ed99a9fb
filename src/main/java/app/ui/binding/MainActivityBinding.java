/*
 * View binding for the main screen. inflate builds the tree, optionally adds it to the parent, and
 * hands the root to bind. bind requires the content area and the tab bar, binds the content
 * subtree through MainContentBinding, and looks up the header, back button, title and footer with
 * findViewById. The content binding in turn binds the notification badge, so one bind call builds
 * the whole nested set of holders.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBindings;

import fortuna.vegas.android.R;
import fortuna.vegas.android.presentation.VegasBottomNavigationView;

/** The main screen: toolbar area, the screen's header, the navigation host, the footer and the bottom tabs. */
public final class MainActivityBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final MainContentBinding content;

    @NonNull
    public final LinearLayout screenHeader;

    @NonNull
    public final ImageButton screenBack;

    @NonNull
    public final TextView screenTitle;

    @NonNull
    public final ComposeView footer;

    @NonNull
    public final VegasBottomNavigationView tabBar;

    private MainActivityBinding(@NonNull LinearLayout rootView, @NonNull MainContentBinding content,
            @NonNull LinearLayout screenHeader, @NonNull ImageButton screenBack, @NonNull TextView screenTitle,
            @NonNull ComposeView footer, @NonNull VegasBottomNavigationView tabBar) {
        this.rootView = rootView;
        this.content = content;
        this.screenHeader = screenHeader;
        this.screenBack = screenBack;
        this.screenTitle = screenTitle;
        this.footer = footer;
        this.tabBar = tabBar;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MainActivityBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent and no attaching, the root is built on its own, without layout params
        // from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MainActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MainActivityBinding bind(@NonNull View rootView) {
        View content = ViewBindings.findChildViewById(rootView, R.id.content);
        VegasBottomNavigationView tabBar = ViewBindings.findChildViewById(rootView, R.id.tabBar);
        if (content == null || tabBar == null) {
            // When both views are absent the content id is reported, since it is tested first.
            int missing = content == null ? R.id.content : R.id.tabBar;
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(missing));
        }
        // Only content and the tab bar pass the missing-view check; the header views and footer
        // are passed on as findViewById finds them. A missing required view inside content makes
        // MainContentBinding.bind throw from this line.
        return new MainActivityBinding((LinearLayout) rootView, MainContentBinding.bind(content),
                rootView.findViewById(R.id.screenHeader), rootView.findViewById(R.id.screenBack),
                rootView.findViewById(R.id.screenTitle), rootView.findViewById(R.id.footer), tabBar);
    }
}
