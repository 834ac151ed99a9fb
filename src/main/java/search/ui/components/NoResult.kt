/*
 * Draws an empty-state panel: a magnifier image above a bold title and a lighter description, all
 * centered horizontally and filling the space offered. Both strings come from the caller, so this
 * one layout can show any no-result message without holding state.
 */
package search.ui.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment.Companion.CenterHorizontally
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import fortuna.vegas.android.R
import app.theme.ThemeAccessor

@Composable
fun NoResult(title: String, description: String) {
    // No vertical arrangement is set, so the content stacks from the top of the filled area rather
    // than being centered vertically.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(
                horizontal = 16.dp
            ),
        horizontalAlignment = CenterHorizontally
    ) {
        // Fixed at 120dp, so the drawable is scaled to that box whatever its own intrinsic size
        // is.
        Image(
            modifier = Modifier
                .size(120.dp),
            painter = painterResource(R.drawable.ic_magnifier),
            contentDescription = ""

        )

        Text(
            text = title,
            color = ThemeAccessor.colors.textPrimary,
            fontSize = 20.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
            lineHeight = 24.sp
        )

        // Only the gap between title and description is spaced out. The title sits directly under
        // the image with no spacer between them.
        Spacer(modifier = Modifier
            .height(16.dp))

        Text(
            text = description,
            color = ThemeAccessor.colors.textSecondary,
            fontSize = 16.sp,
            textAlign = TextAlign.Center,
            lineHeight = 20.sp,
            fontWeight = FontWeight.Light
        )
        // The trailing spacer keeps 32dp of empty room below the description inside the column.
        Spacer(modifier = Modifier
            .height(32.dp))
    }
}
