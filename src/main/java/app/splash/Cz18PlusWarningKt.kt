/*
 * Shows a full-width row with an age-warning icon from DefaultValues and the caller's warning
 * text, centred vertically against each other and padded 16 dp on each side.
 */
package app.splash

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.navigation.DefaultValues

/** The 18+ notice under the splash logo: the age icon, then the regulation text. */
@Composable
fun Cz18PlusWarning(warningText: String) {
    Row(
        modifier = Modifier.fillMaxWidth().wrapContentHeight().padding(horizontal = 16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // wrapContentSize keeps the icon at its own size, so the text gets whatever width the row
        // has left after the icon and the spacer.
        Image(painterResource(DefaultValues.ageWarningIcon), "", Modifier.wrapContentSize())
        // A fixed 8 dp gap keeps the text from touching the icon.
        Spacer(Modifier.width(8.dp))
        // The text is 12 with a line height of 16.
        Text(warningText, fontSize = 12.sp, fontWeight = FontWeight.Medium, lineHeight = 16.sp)
    }
}
