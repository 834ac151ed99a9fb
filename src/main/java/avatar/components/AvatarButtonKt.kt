/*
 * Builds the app's Material 3 buttons: two thin wrappers that forward every argument to Button and
 * OutlinedButton, plus a state-driven button built on them. StateAwareButton reads a ButtonState
 * and picks the filled wrapper when the state is enabled, or a disabled outlined wrapper
 * otherwise. Both variants get the same minimum height, corner radius, colours and padding. Both
 * fill their content row through renderButtonText, which draws an optional icon before a bold
 * title.
 */
package avatar.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ButtonElevation
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Passes each argument straight to Material 3 Button. Shape, colours and padding default to
 * AvatarButtonDefaults, while elevation keeps ButtonDefaults.
 */
@Composable
fun AvatarButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    shape: Shape = AvatarButtonDefaults.shape(),
    colors: ButtonColors = AvatarButtonDefaults.colors(),
    elevation: ButtonElevation? = ButtonDefaults.buttonElevation(),
    border: BorderStroke? = null,
    contentPadding: PaddingValues = AvatarButtonDefaults.contentPadding(),
    interactionSource: MutableInteractionSource? = null,
    content: @Composable RowScope.() -> Unit
) {
    Button(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        shape = shape,
        colors = colors,
        elevation = elevation,
        border = border,
        contentPadding = contentPadding,
        interactionSource = interactionSource,
        content = content,
    )
}

/**
 * Picks the button variant from state.enabled; cornerRadius 2.dp and fontSize 14.sp apply when the
 * caller omits them.
 */
@Composable
fun StateAwareButton(
    state: ButtonState,
    modifier: Modifier = Modifier,
    colors: ButtonColors = AvatarButtonDefaults.colors(),
    cornerRadius: Dp = 2.dp,
    fontSize: TextUnit = 14.sp) {
    // A change in state.enabled seen on recomposition swaps the filled button for the outlined
    // one. The two variants therefore differ in border and elevation as well as in whether they
    // react to clicks.
    if (state.enabled) {
        // The lambda wraps state.onClick, so the handler of the state passed in this composition
        // runs on click. Elevation is raised to 2.dp only in this branch.
        AvatarButton(
            onClick = { state.onClick.invoke() },
            // Setting the minimum height first keeps the button's own larger default from applying
            modifier = Modifier
                .defaultMinSize(minHeight = 32.dp)
                .then(modifier),
            shape = RoundedCornerShape(cornerRadius),
            colors = colors,
            elevation = AvatarButtonDefaults.elevation(2.dp),
            contentPadding = AvatarButtonDefaults.contentPadding()
        ) {
            renderButtonText(state, fontSize)
        }
    } else {
        // Passing enabled = false stops the button from invoking its onClick. Because the border
        // default is computed from enabled, it also gives the disabled outline. Elevation 0.dp
        // keeps this variant flat.
        AvatarOutlinedButton(
            onClick = { state.onClick.invoke() },
            modifier = Modifier
                .defaultMinSize(minHeight = 32.dp)
                .then(modifier),
            enabled = false,
            shape = RoundedCornerShape(cornerRadius),
            colors = colors,
            elevation = AvatarButtonDefaults.outlinedElevation(0.dp),
            contentPadding = AvatarButtonDefaults.contentPadding()
        ) {
            renderButtonText(state, fontSize)
        }
    }
}

/**
 * Forwards every argument to OutlinedButton. The border default is evaluated from this call's
 * enabled argument, so a disabled call gets the disabled outline unless a border is passed
 * explicitly.
 */
@Composable
fun AvatarOutlinedButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    shape: Shape = AvatarButtonDefaults.outlinedShape(),
    colors: ButtonColors = ButtonDefaults.outlinedButtonColors(),
    elevation: ButtonElevation? = null,
    border: BorderStroke = ButtonDefaults.outlinedButtonBorder(enabled),
    contentPadding: PaddingValues = AvatarButtonDefaults.contentPadding(),
    interactionSource: MutableInteractionSource? = null,
    content: @Composable RowScope.() -> Unit
) {
    OutlinedButton(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        shape = shape,
        colors = colors,
        elevation = elevation,
        border = border,
        contentPadding = contentPadding,
        interactionSource = interactionSource,
        content = content
    )
}

/**
 * Runs inside the button's RowScope content lambda, so the icon, spacer and title are laid out
 * side by side in one row.
 */
@Composable
private fun renderButtonText(
    state: ButtonState,
    fontSize: TextUnit
) {
    // state.icon is passed to painterResource, so it must be a drawable resource id; null gives a
    // text-only button.
    if (state.icon != null) {
        Image(
            painter = painterResource(state.icon),
            contentDescription = ""
        )
        // The 10.dp gap exists only when an icon is drawn, so text-only buttons carry no leading
        // space.
        Spacer(modifier = Modifier.width(10.dp))
    }
    // Both variants render the title bold and sans-serif at the fontSize given to
    // StateAwareButton.
    Text(
        state.title,
        fontSize = fontSize,
        fontWeight = FontWeight.Bold,
        fontFamily = FontFamily.SansSerif,
        textAlign = TextAlign.Center
    )
}
