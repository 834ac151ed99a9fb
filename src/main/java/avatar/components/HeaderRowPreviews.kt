/*
 * Holds the composable drawn inside HeaderRow's close button: the close drawable, tinted with the
 * configured primary content color and given no content description.
 */
package avatar.components

import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import app.config2.AvatarStylesHelper
import icons.Drawables

internal object HeaderRowPreviews {
    /**
     * Declared as a var, so code in this module can replace the lambda, and HeaderRow picks up
     * whatever value it holds when it composes.
     */
    var headerRowPreview: @Composable () -> Unit = {
        Icon(
            painter = painterResource(Drawables.closeIcon),
            contentDescription = null,
            modifier = Modifier.wrapContentSize(),
            tint = colorResource(AvatarStylesHelper.config().colors.contentPrimary),
        )
    }
}
