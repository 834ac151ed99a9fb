/*
 * Draws a full-width, toast-style card with an icon beside an optional title and a message, all
 * tinted white. SnackbarMessage uses the isDark flag to pick both the card color and the icon. It
 * then hands the text, weight and tint to the private TitleAndMessageBody, which stacks the title,
 * when present, above the message.
 */
package avatar.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import fortuna.vegas.android.R

import app.config2.AvatarStylesHelper

/**
 * The elevation value only sets the corner radius of the card shape; for example, the default 8.dp
 * gives 8.dp rounded corners. It is not passed to Card as a shadow elevation.
 */
@Composable
fun SnackbarMessage(
    title: String? = null,
    message: String,
    fontWeight: FontWeight = FontWeight.Medium,
    isDark: Boolean,
    elevation: Dp = 8.dp
) {

    // When isDark is true the failure toast color comes from the style config, and when it is
    // false the success color does. colorResource turns that resource id into a Color for this
    // composition.
    val snackbarBackgroundColor = colorResource(
        if (isDark) {
            AvatarStylesHelper.config().colors.avatarToastFailure
        } else {
            AvatarStylesHelper.config().colors.avatarToastSucces
        }
    )

    // The icon and both texts share this one white tint, whatever the value of isDark.
    val contentColor = colorResource(R.color.white)

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(16.dp)
    ) {
        // The same rounded shape is used both for clipping and as the card's shape
        Card(
            modifier = Modifier.clip(RoundedCornerShape(elevation)),
            shape = RoundedCornerShape(elevation),
            colors = CardDefaults.cardColors(
                containerColor = snackbarBackgroundColor,
            )
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .padding(12.dp),
                verticalAlignment = androidx.compose.ui.Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                // This uses the same isDark flag as the background color, so a failure card gets
                // error_icon and a success card gets error_icon_invert.
                val drawableRes = if (isDark) {
                    R.drawable.error_icon
                } else {
                    R.drawable.error_icon_invert
                }

                // With contentDescription set to null, accessibility services treat the icon as
                // decorative and rely on the text for meaning.
                Icon(
                    painter = painterResource(drawableRes),
                    contentDescription = null,
                    modifier = Modifier
                        .size(24.dp),
                    tint = contentColor
                )
                Spacer(modifier = Modifier.width(8.dp))
                // The body fills the row width left over after the 24.dp icon and the 8.dp spacer.
                TitleAndMessageBody(
                    title = title,
                    message = message,
                    fontWeight = fontWeight,
                    contentColor = contentColor
                )
            }
        }
    }
}

/**
 * Prefer using [SnackbarMessage] for general use cases.
 *
 * Used as a body for [SnackbarMessage] with the `title` and `message` body fitted into
 * a [Column].
 * */
@Composable
private fun TitleAndMessageBody(
    title: String?,
    message: String,
    fontWeight: FontWeight,
    contentColor: Color,
) {
    Column(modifier = Modifier.fillMaxWidth()) {
        // A null title skips both the title Text and its Spacer, leaving only the message. An
        // empty string still renders a Text.
        if (title != null) {
            Text(
                text = title,
                style = MaterialTheme.typography.bodyMedium.copy(
                    color = contentColor,
                    fontWeight = FontWeight.SemiBold
                ),
                modifier = Modifier.fillMaxWidth()

            )
            Spacer(modifier = Modifier.width(2.dp))
        }
        // The message uses the caller's fontWeight, which is Medium by default, while the title is
        // always SemiBold.
        Text(
            text = message,
            style = MaterialTheme.typography.bodyMedium.copy(
                color = contentColor,
                fontWeight = fontWeight
            ),
            modifier = Modifier.fillMaxWidth()
        )
    }
}
