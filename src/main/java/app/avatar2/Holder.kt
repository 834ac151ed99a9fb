/*
 * Builds the background-selection screen state with every default palette colour wrapped as a
 * selectable item, in palette order, and both navigation buttons enabled.
 */
package app.avatar2

import app.ui.model.AvatarBackgroundUI
import app.ui.model.AvatarItem
import app.ui.model.AvatarScreenState
import avatar.AvatarBackgroundColors

/**
 * Builds the background step from the default palette, one background item per colour.
 */
class Holder {
    fun loadBackground(): AvatarScreenState.BackgroundSelectionState =
        AvatarScreenState.BackgroundSelectionState(
            colors = AvatarBackgroundColors().colors.list.map { color ->
                AvatarItem.AvatarItemBackground(AvatarBackgroundUI(color))
            },
            backButtonEnabled = true,
            nextButtonEnabled = true,
        )
}
