/*
 * Builds the jersey-picking step of the avatar editor as a Compose screen. State comes from flows
 * on the jersey selection state, collected with lifecycle awareness. Every user action goes back
 * out through the callbacks, so the screen keeps nothing itself apart from remembered handler
 * objects and an interaction source. A full-size item list sits beneath a header that carries the
 * sport tabs and a search field, with back and next buttons pinned to the bottom. The private
 * filter component is a controlled text field: its text and its clear button both come from the
 * caller's query.
 */
package avatar.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.config2.AvatarStylesHelper
import app.mapping.getSportBaseUrl
import app.ui.model.AvatarCategoryTab
import app.ui.model.AvatarImage
import app.ui.model.AvatarItem
import app.ui.model.AvatarScreenState as AvatarUiState
import app.ui.model.UiSport
import avatar.components.ImageSelectionComponent as AvatarList
import avatar.components.HeaderSection
import avatar.components.NavigationButtons
import avatar4.AvatarCategoryComponent as showTabs
import kotlinx.coroutines.flow.map

/**
 * The caller owns the selected item, paddings, progress and every reaction. topPadding and
 * bottomPadding go only to the list. The header and footer sizes are reported outward through
 * onHeaderHeightChanged and onFooterHeightChanged.
 */
@Composable
fun JerseySelectionScreen(
    modifier: Modifier,
    data: AvatarUiState.JerseySelectionState,
    avatar: AvatarImage?,
    selectedItem: AvatarItem?,
    bottomPadding: Int,
    onAvatarSelected: (AvatarItem) -> Unit,
    onJerseyChanged: (UiSport) -> Unit,
    onJerseyQueryChanged: (String) -> Unit,
    onBackClick: () -> Unit,
    onNextClick: () -> Unit,
    onCloseClicked: () -> Unit,
    onHeaderHeightChanged: (Int) -> Unit,
    topPadding: Int,
    progress: Int,
    onFooterHeightChanged: (Int) -> Unit,
    onOffsetChanged: (Float) -> Unit
) {

    // Until the flows emit, the tabs show no selected sport and the list is empty.
    val selectedSport by data.selectedJersey.collectAsStateWithLifecycle(initialValue = null)
    val items by data.icons.collectAsStateWithLifecycle(initialValue = emptyList())
    // Derives the sport's base URL from the selected jersey, and a null jersey maps to null.
    // Despite its name, filterQuery below holds this URL. Only whether it is null matters, because
    // that decides whether the search placeholder appears.
    val sportBaseUrl = data.selectedJersey.map { it?.getSportBaseUrl() }
    val filterQuery by sportBaseUrl.collectAsStateWithLifecycle(initialValue = null)
    // This is the actual search text, starting empty. It is both the field's value and the trigger
    // for showing the clear icon.
    val selectedName by data.filterQuery.collectAsStateWithLifecycle(initialValue = "")
    val headerColor = colorResource(AvatarStylesHelper.config().colors.avatarBackground)

    // The "cut" entry is not offered in the jersey list
    val filteredItems = items.filter { !it.name.equals("cut", ignoreCase = true) }
    // The list is told which entry is selected by its id, or null when nothing is selected.
    val selectedAvatarName = selectedItem?.id

    // Box stacks its children in order. The list is drawn first, so the header and navigation
    // buttons, declared after it, are layered on top of it.
    Box(modifier = modifier.background(headerColor)) {
        // Receives the list without any entry named cut in any letter case, such as Cut or CUT.
        // Taps on an item go straight to onAvatarSelected.
        AvatarList(
            Modifier.fillMaxSize().padding(horizontal = 16.dp),
            filteredItems,
            topPadding,
            selectedAvatarName,
            bottomPadding,
            progress,
            onAvatarSelected
        )

        // The header shows the jersey title, the edit title and the current avatar, and it relays
        // its height, scroll offset and close taps. Its content slot holds two tabs, football then
        // ice hockey, labelled from the configured translations. Its bottom slot holds the search
        // field.
        HeaderSection(
            Modifier,
            AvatarStylesHelper.config().translations.titleJersey,
            AvatarStylesHelper.config().translations.avatarEditTitle,
            avatar,
            onHeaderHeightChanged,
            onOffsetChanged,
            onCloseClicked,
            content = {
                val SPORTS = listOf(
                    AvatarCategoryTab(AvatarStylesHelper.config().translations.tabFootball, UiSport.FOOTBALL),
                    AvatarCategoryTab(AvatarStylesHelper.config().translations.tabIceHockey, UiSport.ICE_HOCKEY)
                )
                showTabs(
                    options = SPORTS,
                    selectedCategory = selectedSport,
                    onCategoryChanged = remember(onJerseyChanged, onOffsetChanged, progress) {
                        // Keyed on all three inputs, so a new handler is built when any of them
                        // changes. Picking a tab reports the sport first, then sends the current
                        // progress to onOffsetChanged; for example, 2 is sent as 2.0f.
                        SportSelectedHandler(onJerseyChanged, onOffsetChanged, progress)
                    },
                )
            },
            bottomContent = {
                AvatarFilterComponent(
                    filterQuery = filterQuery,
                    onQueryChanged = onJerseyQueryChanged,
                    avatarName = selectedName
                )
            })

        // Pinned to the bottom edge over the list. Whether the back button is enabled comes
        // straight from the state.
        NavigationButtons(
            Modifier.align(Alignment.BottomCenter),
            AvatarStylesHelper.config().translations.buttonBackTitle,
            AvatarStylesHelper.config().translations.buttonNextTitle,
            onFooterHeightChanged,
            data.backButtonEnabled,
            onBackClick,
            onNextClick
        )
    }
}

/**
 * The opt-in covers the Material 3 text field APIs used in the decoration box that are marked
 * experimental.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun AvatarFilterComponent(
    filterQuery: String?,
    avatarName: String,
    onQueryChanged: (String) -> Unit
) {
    // The field is controlled: it shows avatarName, and each edit only calls onQueryChanged, so
    // the text changes only when the caller supplies a new avatarName. The Material decoration
    // adds a search icon in front. It shows a clear icon only while the text is non-empty, and a
    // Search placeholder only when a sport URL exists. It uses one surface colour for every state
    // with hidden indicator lines, 16dp rounded corners, and zero content padding so it fits the
    // 32dp height.
    BasicTextField(
        value = avatarName,
        onValueChange = onQueryChanged,
        modifier = Modifier
            .padding(horizontal = 16.dp)
            .fillMaxWidth()
            .height(32.dp),
        textStyle = TextStyle.Default.copy(color = colorResource(AvatarStylesHelper.config().colors.contentPrimary)),
        singleLine = true,
        cursorBrush = SolidColor(colorResource(AvatarStylesHelper.config().colors.contentPrimary)),
        decorationBox = { innerTextField ->
            // Clear button only while there is text to clear
            val trailingIcon: (@Composable () -> Unit)? = if (avatarName.isNotEmpty()) {
                { AvatarFilterFieldContent(onQueryChanged) }
            } else null
            val placeholder: (@Composable () -> Unit)? = if (filterQuery != null) {
                { Text(text = "Search") }
            } else null
            val colors = TextFieldDefaults.colors(
                unfocusedContainerColor = colorResource(AvatarStylesHelper.config().colors.surfaceActionRegular),
                focusedContainerColor = colorResource(AvatarStylesHelper.config().colors.surfaceActionRegular),
                disabledContainerColor = colorResource(AvatarStylesHelper.config().colors.surfaceActionRegular),
                focusedIndicatorColor = Color.Transparent,
                unfocusedIndicatorColor = Color.Transparent,
                disabledIndicatorColor = Color.Transparent
            )
            TextFieldDefaults.DecorationBox(
                value = avatarName,
                innerTextField = innerTextField,
                enabled = true,
                singleLine = true,
                visualTransformation = VisualTransformation.None,
                interactionSource = remember { MutableInteractionSource() },
                placeholder = placeholder,
                leadingIcon = { Icon(imageVector = Icons.Default.Search, contentDescription = null) },
                trailingIcon = trailingIcon,
                shape = RoundedCornerShape(16.dp),
                colors = colors,
                contentPadding = PaddingValues(0.dp)
            )
        }
    )
}
