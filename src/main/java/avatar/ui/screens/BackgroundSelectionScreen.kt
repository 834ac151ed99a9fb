/*
 * A stateless composable that draws the colour grid, the header and the bottom buttons inside one
 * Box tinted with the configured avatar background. It reports selections, navigation, closing,
 * offset and measured heights through the callbacks. The header and footer report their heights
 * outward, while the grid receives heights only through headerHeightPx and buttonHeightPx. The
 * caller therefore has to feed the measured values back for the grid to account for them. All
 * texts come from the translations in AvatarStylesHelper's config.
 */
package avatar.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import app.config2.AvatarStylesHelper
import app.ui.model.AvatarImage
import app.ui.model.AvatarItem
import app.ui.model.AvatarScreenState
import avatar.components.HeaderSection
import avatar.components.ImageSelectionComponent
import avatar.components.NavigationButtons

/**
 * Renders the background colour picker for the given state, laid out like the head picker but
 * without tabs; all changes go back to the caller through the callbacks.
 */
@Composable
fun BackgroundSelectionScreen(
    modifier: Modifier,
    data: AvatarScreenState.BackgroundSelectionState,
    selectedAvatar: AvatarImage?,
    selectedIndex: Int,
    onBackgroundSelected: (AvatarItem) -> Unit,
    onBackClick: () -> Unit,
    onNextClick: () -> Unit,
    onCloseClicked: () -> Unit,
    onOffsetChanged: (Float) -> Unit,
    onHeaderHeightChanged: (Int) -> Unit,
    headerHeightPx: Int,
    buttonHeightPx: Int,
    onFooterHeightChanged: (Int) -> Unit
) {
    // When selectedAvatar or its background is null, the grid is given a null id for the current
    // choice, alongside selectedIndex.
    Box(modifier = modifier.background(colorResource(AvatarStylesHelper.config().colors.avatarBackground))) {
        // The colour grid sits underneath; the header and buttons draw over it.
        ImageSelectionComponent(
            Modifier
                .fillMaxSize()
                .padding(horizontal = 16.dp),
            data.colors,
            headerHeightPx,
            selectedAvatar?.background?.id,
            selectedIndex,
            buttonHeightPx,
            onBackgroundSelected
        )
        // The header gets the whole selected avatar, and offset changes come from it, not from the
        // grid.
        HeaderSection(
            Modifier,
            AvatarStylesHelper.config().translations.titleBackground,
            AvatarStylesHelper.config().translations.avatarEditTitle,
            selectedAvatar,
            onHeaderHeightChanged,
            onOffsetChanged,
            onCloseClicked,
        )
        // Next leads to the save step.
        NavigationButtons(
            Modifier.align(Alignment.BottomCenter),
            AvatarStylesHelper.config().translations.buttonBackTitle,
            AvatarStylesHelper.config().translations.buttonSaveTitle,
            onFooterHeightChanged,
            data.nextButtonEnabled,
            onBackClick,
            onNextClick
        )
    }
}
