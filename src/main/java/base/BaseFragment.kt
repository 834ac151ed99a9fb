/*
 * Collects each screen's toolbar, bottom bar and back button wishes into one ScreenConfig and
 * pushes it to the hosting activity, and gives the screen the first look at each back press.
 * notifyHost runs on every resume and after each title change, but only while the screen is
 * resumed, so a screen that is not on show never replaces the visible screen's config. The back
 * callback is registered in onCreate with the fragment as its lifecycle owner, so it only receives
 * presses while the fragment is started.
 */
package base

import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import app.toolbar.ToolbarConfig

/**
 * Base of the app's screens. On every resume it tells the hosting activity, when that is a
 * [ScreenHost], which toolbar, bottom bar and back button the screen wants, and it offers each
 * back press to [onBackPressed] before the navigation back stack gets it.
 *
 * The screens name their hooks differently, so each name is an open member here. A screen
 * overrides one name per concern: the first non-null toolbar config wins, and any visibility hook
 * that says "hide" hides.
 */
abstract class BaseFragment : Fragment() {

    /**
     * This is the title override that setToolbarConfig sets and that goes out as
     * ScreenConfig.title. It lasts until the next call, and null means the config's own title is
     * used.
     */
    private var toolbarTitle: String? = null

    // Toolbar config
    open fun getToolbarConfig(): ToolbarConfig? = null
    /**
     * Order matters: screenConfig takes the first non-null of getToolbarConfig, then this hook,
     * then the hooks below, so an earlier override hides a later one.
     */
    open fun toolbarConfig(): ToolbarConfig? = null
    open fun createConfig(): ToolbarConfig? = null
    open fun createToolbarConfig(): ToolbarConfig? = null
    open fun getScreenConfig(): ToolbarConfig? = null
    open fun getDefaultConfig(): ToolbarConfig? = null

    // Toolbar visibility
    open val shouldShowToolbar: Boolean get() = true
    /**
     * screenConfig ANDs all seven toolbar hooks, so one false hides the toolbar. isToolbarHidden
     * works the other way round: returning true hides it.
     */
    open fun isToolbarVisible(): Boolean = true
    open fun shouldShowTopBar(): Boolean = true
    open fun showsToolbar(): Boolean = true
    open fun hasTopBar(): Boolean = true
    open fun isHeaderEnabled(): Boolean = true
    open fun isToolbarHidden(): Boolean = false

    // Bottom bar visibility
    open val shouldShowBottomBar: Boolean get() = true
    /**
     * screenConfig ANDs all nine bottom-bar hooks, so any one returning false hides the bar.
     */
    open fun isBottomBarVisible(): Boolean = true
    open fun shouldShowBottomNav(): Boolean = true
    open fun showsBottomNavigation(): Boolean = true
    open fun hasBottomBar(): Boolean = true
    open fun showsBottomBar(): Boolean = true
    open fun useBottomNavigation(): Boolean = true
    open fun hasBottomNavigation(): Boolean = true
    open fun isFooterEnabled(): Boolean = true

    // Back button visibility; the host shows it only when it has somewhere to go back to
    open fun showsBackButton(): Boolean = true
    /**
     * All three back-button hooks must return true for the button to be requested.
     */
    open fun isBackButtonVisible(): Boolean = true
    open fun isNavigable(): Boolean = true

    // Toolbar items and look
    open fun useCustomToolbar(): Boolean = false
    open fun isDynamicButtonVisible(): Boolean = true
    open fun isAccountItemVisible(): Boolean = true
    open fun isSortVisible(): Boolean = false
    open fun isFilterVisible(): Boolean = false
    open fun getLoadingVisibility(): Boolean = false
    open fun getTitleVisibility(): Boolean = true
    open fun isDialogLike(): Boolean = false

    /**
     * Called by the host when the shared header lets the content scroll or not; returns whether
     * the content is scrolled away from its top.
     */
    open fun updateScrollState(allowScrolling: Boolean): Boolean = false

    /** Returns true when the screen handled the back press itself. */
    open fun onBackPressed(): Boolean = false

    /** [animate] is true for a back press from the user. */
    open fun onBackPressed(animate: Boolean): Boolean = onBackPressed()

    /** Replaces the toolbar config's title until the next call; null keeps the config's own. */
    fun setToolbarConfig(title: String?) {
        toolbarTitle = title
        notifyHost()
    }

    /**
     * The config is rebuilt on every call, so hooks may read current state. For example, a screen
     * that overrides only hasTopBar() to false gets isToolbarVisible false, isBottomBarVisible
     * true and toolbar null.
     */
    fun screenConfig(): ScreenConfig = ScreenConfig(
        toolbar = getToolbarConfig() ?: toolbarConfig() ?: createConfig() ?: createToolbarConfig()
            ?: getScreenConfig() ?: getDefaultConfig(),
        title = toolbarTitle,
        isToolbarVisible = shouldShowToolbar && isToolbarVisible() && shouldShowTopBar() &&
            showsToolbar() && hasTopBar() && isHeaderEnabled() && !isToolbarHidden(),
        isBottomBarVisible = shouldShowBottomBar && isBottomBarVisible() && shouldShowBottomNav() &&
            showsBottomNavigation() && hasBottomBar() && showsBottomBar() && useBottomNavigation() &&
            hasBottomNavigation() && isFooterEnabled(),
        isBackButtonVisible = showsBackButton() && isBackButtonVisible() && isNavigable(),
        isCustomToolbar = useCustomToolbar(),
        isDynamicButtonVisible = isDynamicButtonVisible(),
        isAccountItemVisible = isAccountItemVisible(),
        isSortVisible = isSortVisible(),
        isFilterVisible = isFilterVisible(),
        isLoadingVisible = getLoadingVisibility(),
        isTitleVisible = getTitleVisibility(),
        isDialogLike = isDialogLike()
    )

    /**
     * Does nothing when the activity is not a ScreenHost.
     */
    private fun notifyHost() {
        // Only a resumed screen is the one on show; the others apply theirs when they resume.
        if (isResumed) (activity as? ScreenHost)?.applyScreenConfig(screenConfig())
    }

    private val backCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            // The screen consumed the press, so no other handler sees it.
            if (onBackPressed(true)) return
            // Not handled here: the next handler (the navigation back stack, else the activity)
            // takes it.
            isEnabled = false
            // The callback is disabled before re-dispatching so that the dispatcher skips it and
            // hands the press to the next enabled callback; if it stayed enabled, the dispatcher
            // would call it again and loop.
            requireActivity().onBackPressedDispatcher.onBackPressed()
            // Re-enabled at once so that the next press comes here first again.
            isEnabled = true
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Active only while this screen is started, and ahead of callbacks added before it.
        requireActivity().onBackPressedDispatcher.addCallback(this, backCallback)
    }

    override fun onResume() {
        super.onResume()
        // Every resume re-applies this screen's config, so coming back to the screen restores its
        // own bars and title.
        notifyHost()
    }
}
