/*
 * Builds a header panel with rounded top corners and a nearly opaque background. The panel stacks
 * HeaderRow, an 88dp avatar, a centered description, and the optional content and bottomContent
 * slots, with 16dp spacers between them. Whenever the panel's measured size is reported, including
 * its first layout, its height in pixels goes to two callbacks: heightInPx receives it as an Int
 * and offset as a Float. The avatar's drawing is delegated to avatarImage, and all colors are read
 * from AvatarStylesHelper's configuration.
 */
package avatar.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.config2.AvatarStylesHelper
import app.ui.model.AvatarImage as Avatar

@Composable
fun HeaderSection(
    modifier: Modifier = Modifier,
    title: String,
    description: String,
    avatar: Avatar?,
    heightInPx: (Int) -> Unit,
    offset: (Float) -> Unit,
    onCloseClicked: () -> Unit,
    content: (@Composable () -> Unit)? = null,
    bottomContent: (@Composable () -> Unit)? = null,
) {
    // This radius applies only to the top corners, so the bottom corners stay square.
    val cornerRadius = 12.dp
    // This gap is used at the top, between every child, and after each slot that is present.
    val spacing = 16.dp
    Column(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(topStart = cornerRadius, topEnd = cornerRadius))
            .background(colorResource(AvatarStylesHelper.config().colors.avatarBackground).copy(alpha = 0.98f))
            // The interaction source is remembered so it survives recompositions; the empty click
            // handler makes the section consume clicks without reacting to them.
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = {},
            )
            .onSizeChanged { size ->
                heightInPx.invoke(size.height)
                // Both callbacks get the same pixel height. For example, a 600px-tall panel calls
                // heightInPx(600) and offset(600f).
                offset.invoke(size.height.toFloat())
            },
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Spacer(Modifier.height(spacing))
        HeaderRow(title, onCloseClicked)
        Spacer(Modifier.height(spacing))
        // The avatar is passed to avatarImage as given, including when it is null.
        avatarImage(88.dp, avatar)
        Spacer(Modifier.height(spacing))
        Text(
            text = description,
            color = colorResource(AvatarStylesHelper.config().colors.contentPrimary),
            textAlign = TextAlign.Center,
            style = TextStyle(
                fontSize = 16.sp,
                fontWeight = FontWeight.SemiBold,
                lineHeight = 20.sp,
            ),
        )
        Spacer(Modifier.height(spacing))
        // A null content adds neither content nor spacer.
        if (content != null) {
            content()
            Spacer(Modifier.height(spacing))
        }
        // bottomContent is handled the same way as content.
        if (bottomContent != null) {
            bottomContent()
            Spacer(Modifier.height(spacing))
        }
    }
}
