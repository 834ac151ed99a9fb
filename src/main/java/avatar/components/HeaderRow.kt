/*
 * Lays out a full-width header row with a title and a close button at the end. The title is bold
 * 20sp text in the configured primary content color. The button's icon comes from
 * HeaderRowPreviews, and tapping it calls onCloseClicked.
 */
package avatar.components

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.config2.AvatarStylesHelper

@Composable
fun HeaderRow(
    title: String,
    onCloseClicked: () -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(horizontal = 16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = title,
            modifier = Modifier.weight(1.0f),
            color = colorResource(AvatarStylesHelper.config().colors.contentPrimary),
            textAlign = TextAlign.Start,
            style = TextStyle(
                fontSize = 20.sp,
                fontWeight = FontWeight.Bold,
                lineHeight = 28.sp,
            ),
        )
        IconButton(
            onClick = onCloseClicked,
            content = HeaderRowPreviews.headerRowPreview,
        )
    }
}
