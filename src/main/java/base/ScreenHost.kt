/*
 * Sets up a one-way contract: BaseFragment builds a ScreenConfig snapshot, and the host applies it
 * to the toolbar, bottom bar and back button they share.
 */
package base

import app.toolbar.ToolbarConfig

/**
 * Implemented by the activity that hosts [BaseFragment] screens. A screen calls it on every
 * resume and whenever it changes its toolbar config or title.
 */
interface ScreenHost {
    /**
     * Each call carries every field, not just the changed ones, so the host can apply a config
     * without remembering earlier calls.
     */
    fun applyScreenConfig(config: ScreenConfig)
}

/**
 * What a screen asks of the host's shared toolbar, bottom bar and back button; built by
 * [BaseFragment.screenConfig]. [title], when set, replaces the title of [toolbar].
 */
data class ScreenConfig(
    val toolbar: ToolbarConfig?,
    val title: String?,
    val isToolbarVisible: Boolean,
    val isBottomBarVisible: Boolean,
    val isBackButtonVisible: Boolean,
    val isCustomToolbar: Boolean,
    val isDynamicButtonVisible: Boolean,
    val isAccountItemVisible: Boolean,
    val isSortVisible: Boolean,
    val isFilterVisible: Boolean,
    val isLoadingVisible: Boolean,
    val isTitleVisible: Boolean,
    val isDialogLike: Boolean
)
