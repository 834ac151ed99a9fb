/*
 * Each function hands back the Material3 default of the same kind, so avatar buttons look like
 * standard ones unless a caller overrides them. elevation and outlinedElevation return the same
 * value for a given Dp, changing only the resting elevation.
 */
package avatar.components

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ButtonElevation
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp

/**
 * Defaults of the avatar buttons, taken from the Material3 ButtonDefaults.
 */
object AvatarButtonDefaults {
    @Composable
    fun shape(): Shape = ButtonDefaults.shape

    @Composable
    fun outlinedShape(): Shape = ButtonDefaults.outlinedShape

    @Composable
    fun colors(): ButtonColors = ButtonDefaults.buttonColors()

    /**
     * Not composable, because ButtonDefaults.ContentPadding is a plain constant rather than a
     * value read from the theme.
     */
    fun contentPadding(): PaddingValues = ButtonDefaults.ContentPadding

    /** Material3 button elevation resting at [elevation]. */
    @Composable
    fun elevation(elevation: Dp): ButtonElevation = ButtonDefaults.buttonElevation(defaultElevation = elevation)

    /** Same as [elevation], for the outlined variant. */
    @Composable
    fun outlinedElevation(elevation: Dp): ButtonElevation = ButtonDefaults.buttonElevation(defaultElevation = elevation)
}
