/*
 * Shows avatar options in a vertical grid that fits as many 64dp-minimum columns as the width
 * allows, with 6dp gaps and top and bottom padding given in pixels. Each cell works out whether it
 * is selected by comparing its item's id with selectedId, and passes taps straight to the
 * selection callback. Whenever the pair of selectedIndex and options changes, the grid animates
 * its scroll to that index.
 */
package avatar.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import app.ui.model.AvatarItem as AvatarOption

@Composable
internal fun ImageSelectionComponent(
    modifier: Modifier,
    options: List<AvatarOption>,
    bottomPadding: Int,
    selectedId: String?,
    selectedIndex: Int,
    topPadding: Int,
    selection: (AvatarOption) -> Unit
) {
    val gridState = rememberLazyGridState()
    // Paddings arrive in pixels and are converted to dp for the grid.
    val bottomPaddingDp = with(LocalDensity.current) { bottomPadding.toDp() }
    val topPaddingDp = with(LocalDensity.current) { topPadding.toDp() }

    LazyVerticalGrid(
        columns = GridCells.Adaptive(64.dp),
        state = gridState,
        contentPadding = PaddingValues(
            top = topPaddingDp,
            bottom = bottomPaddingDp
        ),
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(6.dp),
        verticalArrangement = Arrangement.spacedBy(6.dp)
    ) {
        items(options.size) { index ->
            val item = options[index]
            // The "none" option is also selected when selectedId is null, so it is highlighted
            // when no choice exists. For example, selectedId = null marks only AvatarItemNone
            // items as selected.
            val isSelected = when (item) {
                is AvatarOption.AvatarItemNone -> selectedId == null || selectedId == item.id
                else -> selectedId == item.id
            }

            AvatarItem(
                item = item,
                isSelected = isSelected,
                onSelect = selection
            )
        }
    }

    // The key is the pair, so the scroll runs again when either the index or the list changes. A
    // new options list with the same index still scrolls back to it.
    LaunchedEffect(selectedIndex to options) {
        gridState.animateScrollToItem(selectedIndex)
    }
}

@Composable
private fun AvatarItem(
    item: AvatarOption,
    isSelected: Boolean,
    onSelect: (AvatarOption) -> Unit
) {
    // Adaptive columns can be wider than 64dp, because leftover width is shared among them, so a
    // full-width box keeps the fixed 64dp image centered in its cell.
    Box(
        contentAlignment = Alignment.Center,
        modifier = Modifier
            .fillMaxWidth()
    ) {
        userAvatarImageSelection(
            image = item,
            isSelected = isSelected,
            modifier = Modifier.size(64.dp),
            onSelection = onSelect
        )
    }
}
