/*
 * Composes the head-picking step of an avatar editor inside one Box. An image grid fills the box,
 * a header with gender tabs draws over it, and back/next buttons sit at the bottom. The selected
 * gender and the icon list are read from flows in the screen state. Measured header and footer
 * heights leave through callbacks and return as pixel parameters, so the caller must hold them and
 * pass them back in.
 */
package avatar.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.config2.AvatarStylesHelper
import app.ui.model.AvatarCategoryTab
import app.ui.model.AvatarImage
import app.ui.model.AvatarItem
import app.ui.model.AvatarScreenState
import app.ui.model.UiGender
import avatar.components.HeaderSection
import avatar.components.ImageSelectionComponent
import avatar.components.NavigationButtons
import avatar4.AvatarCategoryComponent as GenderTabs

@Composable
fun HeadSelectionScreen(
    modifier: Modifier,
    data: AvatarScreenState.HeadSelectionState,
    selectedAvatar: AvatarImage?,
    columns: Int,
    onAvatarSelected: (AvatarItem) -> Unit,
    onGenderChanged: (UiGender) -> Unit,
    onBackClick: () -> Unit,
    onNextClick: () -> Unit,
    onCloseClicked: () -> Unit,
    onOffsetChanged: (Float) -> Unit,
    onHeaderHeightChanged: (Int) -> Unit,
    headerHeightPx: Int,
    buttonHeightPx: Int,
    onFooterHeightChanged: (Int) -> Unit
) {
    // Until the flows emit, the screen shows MALE as the gender and an empty grid.
    val selectedGender by data.selectedGender.collectAsStateWithLifecycle(UiGender.MALE)
    val avatars by data.icons.collectAsStateWithLifecycle(emptyList())

    // Box draws its children in order, so the header and buttons are painted over the grid.
    Box(modifier = modifier.background(colorResource(AvatarStylesHelper.config().colors.avatarBackground))) {
        // The grid gets the header and button heights in pixels, and its highlight comes from the
        // selected avatar's head id, which is null when nothing is picked.
        ImageSelectionComponent(
            Modifier
                .fillMaxSize()
                .padding(horizontal = 16.dp),
            avatars,
            headerHeightPx,
            selectedAvatar?.head?.id,
            columns,
            buttonHeightPx,
            onAvatarSelected
        )
        // The tabs are built as a slot lambda, so the header decides where they appear; they are
        // listed in the order male, female, other.
        HeaderSection(
            Modifier,
            AvatarStylesHelper.config().translations.titleHead,
            AvatarStylesHelper.config().translations.avatarEditTitle,
            selectedAvatar,
            onHeaderHeightChanged,
            onOffsetChanged,
            onCloseClicked,
            {
                // Tabs for avatar selection
                val avatarTabList = listOf(
                    AvatarCategoryTab(AvatarStylesHelper.config().translations.tabMale, UiGender.MALE),
                    AvatarCategoryTab(AvatarStylesHelper.config().translations.tabFemale, UiGender.FEMALE),
                    AvatarCategoryTab(AvatarStylesHelper.config().translations.tabOther, UiGender.OTHERS)
                )

                GenderTabs(
                    avatarTabList,
                    selectedGender,
                    {
                        // The parent hears of the new gender first, then gets an offset equal to
                        // the button height, e.g. 120 px becomes 120f.
                        onGenderChanged(it)
                        // Reset the scroll offset when the gender changes
                        onOffsetChanged(buttonHeightPx.toFloat())
                    }
                )
            },
            null
        )
        // The right button reads "save" while no avatar is selected and "next" once one is; its
        // enabled flag comes straight from the state.
        NavigationButtons(
            Modifier.align(Alignment.BottomCenter),
            AvatarStylesHelper.config().translations.buttonBackTitle,
            if (selectedAvatar == null) AvatarStylesHelper.config().translations.buttonSaveTitle
            else AvatarStylesHelper.config().translations.buttonNextTitle,
            onFooterHeightChanged,
            data.nextButtonEnabled,
            onBackClick,
            onNextClick
        )
    }
}
