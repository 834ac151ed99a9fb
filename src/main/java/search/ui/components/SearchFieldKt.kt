/*
 * Draws a pill-shaped search bar whose text is held by the caller: it shows `searchValue` and
 * reports each edit through `onSearchValueChange`. A filled, outlined 48 dp rounded box is drawn
 * first. A row holding a search icon and a transparent TextField is layered over it. When the
 * field first enters composition, it takes focus and opens the soft keyboard. A clear icon, shown
 * only while text is present, sends an empty string through the same callback.
 */
package search.ui.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.navigation.DefaultValues
import app.theme.ThemeAccessor
import kotlinx.coroutines.delay

/**
 * The field only shows new text if the caller feeds the value from `onSearchValueChange` back in
 * as `searchValue`.
 */
@Composable
fun SearchField(
    hint: String,
    searchValue: String,
    onSearchValueChange: (String) -> Unit
) {
    // This flag is remembered across recompositions and is read only when the focus effect starts.
    val shouldRequestFocus = remember { mutableStateOf(true) }
    // The same FocusRequester instance is attached to the TextField below and used as the effect
    // key. Because the key never changes, the effect runs once each time the field enters
    // composition.
    val focusRequester = remember { FocusRequester() }
    // The controller can be null when no keyboard controller is available, which is why it is
    // called with `?.` below.
    val keyboardController = LocalSoftwareKeyboardController.current

    // Trigger keyboard when the composable is visible
    LaunchedEffect(focusRequester) {
        if (shouldRequestFocus.value) {
            // `requestFocus` works because LaunchedEffect runs after composition, once the
            // TextField's `focusRequester` modifier is attached.
            focusRequester.requestFocus()
            // If the field leaves composition during this 100 ms pause, the coroutine is cancelled
            // and the keyboard is never shown.
            delay(100)
            keyboardController?.show()
        }
    }

    // The children stack in order: the background pill is drawn first, and the Row is drawn on top
    // of it.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
    ) {
        // CircleShape on a 48 dp-tall box gives fully rounded ends. The same shape is used for
        // both the fill and the 1 dp outline, so the two line up.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(48.dp)
                .background(ThemeAccessor.colors.surface, CircleShape)
                .border(BorderStroke(1.dp, ThemeAccessor.colors.outline), CircleShape)
        )

        // The inner 16 dp padding keeps the icon clear of the pill's rounded end. The TextField's
        // `fillMaxWidth` takes whatever width is left after the 24 dp icon.
        Row(
            modifier = Modifier
                .padding(horizontal = 16.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Icon(
                painter = painterResource(DefaultValues.SEARCH_ICON),
                contentDescription = "Search Icon",
                modifier = Modifier.width(24.dp).height(24.dp),
                tint = ThemeAccessor.colors.onSurface
            )

            // The container and indicator colours are transparent, so only the pill behind the
            // field shows as its background.
            TextField(
                value = searchValue,
                onValueChange = onSearchValueChange,
                modifier = Modifier
                    .fillMaxWidth()
                    .focusRequester(focusRequester),
                textStyle = TextStyle(
                    color = ThemeAccessor.colors.onSurface,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Normal
                ),
                placeholder = {
                    Text(
                        text = hint,
                        color = ThemeAccessor.colors.onSurfaceVariant,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Normal,
                        overflow = TextOverflow.Ellipsis,
                        softWrap = false,
                        maxLines = 1
                    )
                },
                trailingIcon = {
                    if (searchValue.isNotEmpty()) {
                        // Tapping this icon sends "" through the caller's callback. The icon then
                        // disappears once the caller passes back an empty `searchValue`.
                        Icon(
                            painter = painterResource(DefaultValues.CLEAR_ICON),
                            contentDescription = null,
                            modifier = Modifier
                                .clickable { onSearchValueChange("") },
                            tint = ThemeAccessor.colors.onSurface
                        )
                    }
                },
                singleLine = true,
                colors = TextFieldDefaults.colors(
                    focusedContainerColor = Color.Transparent,
                    unfocusedContainerColor = Color.Transparent,
                    cursorColor = ThemeAccessor.colors.onSurfaceVariant,
                    focusedIndicatorColor = Color.Transparent,
                    unfocusedIndicatorColor = Color.Transparent
                )
            )
        }
    }
}
