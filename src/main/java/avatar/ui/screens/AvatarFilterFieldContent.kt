/*
 * Draws a 16dp clear icon with no content description, tinted with the configured primary content
 * colour. Its click is wired to an action that empties the query.
 */
package avatar.ui.screens

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.config2.AvatarStylesHelper
import fortuna.vegas.android.R

// Clear icon at the end of the filter field; tapping it empties the query.
@Composable
internal fun AvatarFilterFieldContent(
    onQueryChanged: (String) -> Unit
) {
    val painter = painterResource(R.drawable.ic_clear)
    val modifier: Modifier = Modifier.size(16.dp)
    // Remembered per callback, so recompositions reuse one click handler unless onQueryChanged
    // changes. The handler calls onQueryChanged with an empty string.
    val onClear = remember(onQueryChanged) { AvatarClearQueryAction(onQueryChanged) }
    Image(
        painter = painter,
        contentDescription = null,
        modifier = modifier.clickable(onClick = onClear),
        colorFilter = ColorFilter.tint(colorResource(AvatarStylesHelper.config().colors.contentPrimary))
    )
}
