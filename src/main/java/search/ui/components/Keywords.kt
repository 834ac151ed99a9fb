/*
 * Renders a horizontally scrolling row of tappable keyword labels. Tapping one dismisses the soft
 * keyboard and then passes that keyword's text to the caller's search callback. The list and the
 * callback both come from the caller, so the row keeps no state of its own.
 */
package search.ui.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.ThemeAccessor

@Composable
fun Keywords(
    keywords: List<String>,
    search: (String) -> Unit
) {
    // Read during composition. It may be null when no keyboard controller is present, so the click
    // handler uses a safe call and still runs the search.
    val localHandler = LocalSoftwareKeyboardController.current

    LazyRow(
        contentPadding = PaddingValues(horizontal = 16.dp),
        horizontalArrangement = Arrangement
            .spacedBy(12.dp)
    ) {
        // Items are addressed by position, so each label captures its own word for its click
        // lambda. An empty list renders an empty row.
        items(keywords.size) { index ->
            val highlightedWord = keywords[index]
            // Clickable comes before padding, so the whole padded label area is part of the touch
            // target.
            Text(
                text = highlightedWord,
                modifier = Modifier
                    .clickable {
                        // Hide the keyboard before searching for the tapped keyword
                        localHandler?.hide()
                        search(highlightedWord)
                    }
                    .padding(horizontal = 12.dp, vertical = 8.dp),
                color = ThemeAccessor.colors.textPrimary,
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
                lineHeight = 16.sp
            )
        }
    }
}
