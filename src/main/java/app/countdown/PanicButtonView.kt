/*
 * Builds a 32dp footer bar that can show a session countdown beside a button whose white fill
 * widens and brightens with a progress value. PanicButtonView collects progress, state and timer
 * text from the view model. Presses on the button call its start method and releases call its
 * finish method. When the state's trigger flag turns true, onClick runs and then reset is called.
 * The timer appears only when its text is non-null and the footer is enabled.
 */
package app.countdown

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.clipPath
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventType
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.loginstate.decodeText
import app.navigation.ColorRes
import app.navigation.DefaultValues

@Composable
fun PanicButtonView(
    animationHelper: CountdownViewModel,
    footerEnabled: Boolean,
    onClick: () -> Unit
) {
    // Each collected value recomposes the bar when it changes, and collection stops while the
    // lifecycle is below STARTED.
    val pulse by animationHelper.progressFlow.collectAsStateWithLifecycle()
    val animState by animationHelper.stateFlow.collectAsStateWithLifecycle()
    val countdown by animationHelper.timerTextFlow.collectAsStateWithLifecycle()
    val showTimer = countdown != null && footerEnabled
    val borderColor = colorResource(ColorRes.TOP_BORDER)
    val borderStroke = with(LocalDensity.current) { 1.dp.toPx() }

    // The effect is keyed on the flag, so it reruns only when the flag changes. While the flag
    // stays true, onClick is not called again, and reset always follows onClick.
    LaunchedEffect(animState.getShouldTrigger()) {
        if (animState.getShouldTrigger()){
            onClick()
            animationHelper.reset()
        }
    }

    Row(
        Modifier.height(32.dp).background(colorResource(ColorRes.FOOTER_BACKGROUND)).drawBehind {
            // drawBehind works in pixels, so this draws a one-dp rule along the top edge from x 0
            // to the full width.
            drawLine(
                borderColor,
                start = Offset.Zero,
                end = Offset(size.width, 0f),
                strokeWidth = borderStroke
            )
        },
        horizontalArrangement = if (showTimer) Arrangement.SpaceAround else Arrangement.Center
    ) {
        if(showTimer) {
            // A delegated property cannot be smart-cast, so the elvis is needed even though
            // showTimer already requires non-null text.
            SessionTimer(countdown ?: "")
        }
        // The same showTimer flag is passed as enabled, and it only changes how the button is laid
        // out.
        PanicButton(showTimer, pulse, animationHelper::start, animationHelper::finish)
    }
}

@Composable
private fun PanicButton(
    enabled: Boolean,
    pulse: ProgressValue,
    onTouchDown: () -> Unit,
    onTouchUp: () -> Unit
) {
    // Beside the timer the button wraps its content so SpaceAround can place both. When it is
    // alone it fills the width, and the inner Center arrangement centres it.
    val background = if(enabled) {
        Modifier.wrapContentHeight()
    } else {
        Modifier.fillMaxWidth()
    }
    Row(
        background,
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Row(
            Modifier
                .wrapContentWidth()
                .fillMaxHeight()
                .drawBehind {
                    // Fill grows from the left edge in proportion to the progress
                    val path = Path().apply {
                        moveTo(0f, 0f)
                        // With a width of 120px and a value of 0.25, the clip spans x 0 to 30px
                        // and the alpha is 0.25*0.7+0.3=0.475. At a value of 0 nothing shows, and
                        // at 1 the full rounded rectangle is opaque.
                        lineTo(x = size.width * pulse.value, 0f)
                        lineTo(x = size.width * pulse.value, size.height)
                        lineTo(0f, size.height)
                    }
                    clipPath(path) {
                        drawRoundRect(
                            Color.White,
                            cornerRadius = CornerRadius(8.dp.toPx()),
                            alpha = pulse.value * 0.7f + 0.3f
                        )
                    }
                }
                .pointerInput(Unit) {
                    // The loop runs in this pointer-input coroutine and ends only when the
                    // coroutine is cancelled.
                    awaitPointerEventScope { collectGesture(onTouchDown, onTouchUp) }
                }
                .padding(16.dp, 0.dp, 16.dp, 0.dp),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                painterResource(DefaultValues.shareIcon),
                null,
                Modifier.size(14.dp),
                tint = colorResource(ColorRes.TIMER_COLOR)
            )
            Spacer(modifier = Modifier.width(4.dp))
            Text(
                decodeText("panic.footer.title"),
                modifier = Modifier.wrapContentHeight(),
                color = colorResource(ColorRes.TIMER_COLOR),
                fontSize = 12.sp,
                letterSpacing = 0.2.em,
                lineHeight = 14.sp
            )
        }
    }
}

// Forwards every press and release to the callbacks
private suspend fun AwaitPointerEventScope.collectGesture(
    onTouchDown: () -> Unit,
    onTouchUp: () -> Unit
) {
    while (true) {
        val r = awaitPointerEvent()
        // Event types other than Press and Release, such as moves, match no branch and are
        // ignored.
        when(r.type) {
            PointerEventType.Press -> onTouchDown()
            PointerEventType.Release -> onTouchUp()
        }
    }
}

@Composable
private fun SessionTimer(it: String) {
    // The bar's 32dp height comes from fillMaxHeight, and the 16dp side padding matches the
    // button.
    Row(
        modifier = Modifier
            .wrapContentHeight()
            .fillMaxHeight()
            .padding(start = 16.dp, end = 16.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            painterResource(DefaultValues.audioIcon),
            null,
            Modifier.size(14.dp),
            tint = colorResource(ColorRes.TIMER_COLOR)
        )
        Spacer(modifier = Modifier.width(4.dp))
        Text(
            it, color = colorResource(ColorRes.TIMER_COLOR),
            fontSize = 12.sp, letterSpacing = 0.2.em, lineHeight = 14.sp
        )
    }
}
