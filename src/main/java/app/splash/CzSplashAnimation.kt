/*
 * Plays a looping splash sequence: a logo drops in with a bouncy spring, then shrinks while a text
 * mark expands below it, then a slogan appears, then all three exit and the logo is reset to start
 * again. All animation state lives in the main composable as two Animatables and three visibility
 * flags. One LaunchedEffect coroutine changes them step by step, while the three private
 * composables only draw what they are given. The callback runs once per cycle after the shrink, so
 * it fires again on every repeat.
 */
package app.splash

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleOut
import androidx.compose.animation.slideOut
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.delay
import app.navigation.DefaultValues
import kotlin.math.roundToInt

@Composable
fun CzSplashAnimation(
    slogan: String,
    onAnimationDone: () -> Unit,
) {
    // Vertical logo offset in pixels, since it feeds an IntOffset. The first cycle starts at -200,
    // and later cycles restart from -300.
    val logoY = remember { Animatable(-200f) }
    // Logo size in dp. It shrinks from 172 to 144 each cycle.
    val logoSize = remember { Animatable(172f) }
    val showLogo = remember { mutableStateOf(true) }
    val showTextLogo = remember { mutableStateOf(false) }
    val showSlogan = remember { mutableStateOf(false) }

    Box(
        modifier = Modifier.fillMaxSize(),
    ) {
        Column(
            modifier = Modifier
                .align(Alignment.Center)
                .fillMaxWidth()
                .wrapContentHeight(),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Center,
        ) {
            CzLogo(
                visible = showLogo.value,
                size = logoSize.value.roundToInt().dp,
                yOffset = logoY.value.roundToInt(),
            )
            Spacer(Modifier.size(32.dp))
            // The text logo and slogan share this bottom-centred box, so they occupy the same slot
            // instead of stacking.
            Box(
                modifier = Modifier.wrapContentSize(),
                contentAlignment = Alignment.BottomCenter,
            ) {
                CzTextLogo(visible = showTextLogo.value)
                CzSlogan(
                    visible = showSlogan.value,
                    slogan = slogan
                )
            }
        }

    }

    LaunchedEffect(Unit) {
        // The sequence repeats for as long as the effect stays in the composition.
        while (true) {
            // A damping ratio of 0.3 makes the logo overshoot 0 and bounce. animateTo suspends
            // until the spring settles, so the text logo is revealed only afterwards.
            logoY.animateTo(
                targetValue = 0f,
                animationSpec = spring(
                    dampingRatio = 0.3f,
                    stiffness = Spring.StiffnessMediumLow
                )
            )
            showTextLogo.value = true
            // Its 600 ms duration and easing match the text logo's expand animation, so the shrink
            // and the expand run side by side.
            logoSize.animateTo(
                targetValue = 144f,
                animationSpec = tween(600, easing = LinearOutSlowInEasing)
            )
            // Runs inside the loop, so it is invoked on every cycle, not just once.
            onAnimationDone()
            showSlogan.value = true
            // The slogan stays visible for 2000 ms. The later 500 ms pause gives the exit
            // animations time to run before the reset.
            delay(2000)
            showLogo.value = false
            showTextLogo.value = false
            showSlogan.value = false
            delay(500)
            // Zero-length tweens jump straight to the start values while showLogo is still false.
            logoY.animateTo(
                targetValue = -300f,
                animationSpec = tween(0)
            )
            logoSize.animateTo(
                targetValue = 172f,
                animationSpec = tween(0)
            )
            // The logo's enter is fadeIn(tween(0)), so it reappears instantly at -300 and the next
            // drop begins.
            showLogo.value = true
        }
    }
}

@Composable
private fun CzLogo(
    visible: Boolean,
    size: Dp,
    yOffset: Int,
) {
    // On exit the logo grows to twice its size while it fades.
    AnimatedVisibility(
        visible = visible,
        enter = fadeIn(tween(0)),
        exit = scaleOut(
            targetScale = 2f
        ) + fadeOut()
    ) {
        // The lambda form of offset applies yOffset at placement without changing the image's
        // measured size.
        Image(
            painter = painterResource(id = DefaultValues.czLogo),
            contentDescription = "",
            modifier = Modifier
                .size(size)
                .offset { IntOffset(0, yOffset) }
        )
    }
}

@Composable
private fun CzTextLogo(
    visible: Boolean,
) {
    // The text expands downward from its top edge over 600 ms. It exits by fading while sliding
    // 200 px down.
    AnimatedVisibility(
        visible = visible,
        enter = expandVertically(
            animationSpec = tween(
                durationMillis = 600,
                easing = LinearOutSlowInEasing
            ),
            expandFrom = Alignment.Top,
        ),
        exit = fadeOut() + slideOut(
            targetOffset = { IntOffset(0, 200) }
        )
    ) {
        Text(
            "LOGO",
            fontSize = 48.sp,
            fontWeight = FontWeight.Medium,
            modifier = Modifier.padding(16.dp)
        )
    }
}

@Composable
private fun CzSlogan(
    visible: Boolean,
    slogan: String,
) {
    // Same exit as the text logo, but its expand takes only 300 ms.
    AnimatedVisibility(
        visible = visible,
        enter = expandVertically(
            animationSpec = tween(300),
            expandFrom = Alignment.Top,
        ),
        exit = fadeOut() + slideOut(
            targetOffset = { IntOffset(0, 200) }
        )
    ) {
        Text(
            text = slogan,
            fontSize = 20.sp,
            fontWeight = FontWeight.Black,
            lineHeight = 28.sp,
        )
    }
}
