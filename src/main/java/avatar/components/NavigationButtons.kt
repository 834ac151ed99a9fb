/*
 * Bottom bar with equally weighted back and next buttons separated by a 16dp gap, drawn over a
 * nearly opaque background colour taken from the avatar style config. After layout it reports its
 * own height in pixels through heightInPx, which callers can use to pad the content behind it.
 * Only the back button follows isEnabled.
 */
package avatar.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import app.config2.AvatarStylesHelper

@Composable
internal fun NavigationButtons(
    modifier: Modifier,
    backText: String,
    nextText: String,
    heightInPx: (Int) -> Unit,
    isEnabled: Boolean,
    onBackClick: () -> Unit,
    onNextClick: () -> Unit
) {
    Row(
        modifier = modifier
            .clickable(enabled = false) { }
            .onGloballyPositioned { coordinates ->
                heightInPx(coordinates.size.height)
            }
            .background(
                color = colorResource(AvatarStylesHelper.config().colors.avatarBackground).copy(alpha = 0.98f)
            )
            .padding(16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        StateAwareButton(
            state = ButtonState(
                title = backText,
                enabled = isEnabled,
                onClick = {
                    onBackClick()
                }
            ),
            modifier = Modifier
                .weight(1f)
                .height(40.dp),
            cornerRadius = 8.dp,
        )

        Spacer(modifier = Modifier.width(16.dp))

        StateAwareButton(
            state = ButtonState(
                title = nextText,
                enabled = true,
                onClick = {
                    onNextClick()
                }
            ),
            modifier = Modifier
                .weight(1f)
                .height(40.dp),
            colors = ButtonDefaults.buttonColors(
                colorResource(AvatarStylesHelper.config().colors.surfaceBrandSelected),
                colorResource(AvatarStylesHelper.config().colors.contentSelected)
            ),
            cornerRadius = 8.dp,
        )
    }
}
