package avatar.components

import android.graphics.drawable.Drawable
import android.os.SystemClock
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import avatar.AvatarSource
import coil.compose.AsyncImage
import coil.request.ImageRequest
import coil.request.SuccessResult
import app.config2.AvatarStylesHelper
import app.mapping.applyEnabledUrl
import fortuna.vegas.android.R
import app.ui.model.AvatarImage
import app.ui.model.AvatarItem
import kotlin.math.roundToInt

/**
 * Draws a circular avatar with a head layer, a jersey layer drawn over it, an optional action
 * badge at the top end and an optional corner badge. The default borderWidth is half of size,
 * rounded, so 48 dp gives 24 dp, and it only sets the size of the corner badge.
 */
@Composable
fun avatarImage(
    size: Dp,
    data: AvatarImage?,
    backColor: Color? = null,
    onItemClick: (() -> Unit)? = null,
    onItemDoubleClick: (() -> Unit)? = null,
    borderWidth: Dp = (size.value / 2).roundToInt().dp
) {
    val color = data?.background?.bgColor
    // The full-size jersey image is shifted down by 68.2% of the avatar (68.2 dp for 100 dp), so
    // only its upper part stays inside the circular clip.
    val jerseyOffset = size * 0.682f
    // The head is moved down by 5% of the size, but only when there is no jersey.
    val headOffset = size * 0.05f

    // Remembered so the last click time survives recomposition, and shared by both clickable areas
    // so that each one is throttled against the other.
    val lastClickTime = remember { mutableLongStateOf(0L) }

    // Ignores a click that follows the previous one within 500 ms
    fun handleClickAction() {
        val now = SystemClock.uptimeMillis()

        if (now - lastClickTime.longValue > 500) {
            // Only one callback runs: onItemClick when it is set, otherwise onItemDoubleClick,
            // because a non-null invoke returns Unit and stops the elvis.
            onItemClick?.invoke() ?: onItemDoubleClick?.invoke()
        }

        // Updated even when a click is ignored, so fast taps keep being dropped: taps at 0, 300
        // and 600 ms run only the first, since 600 − 300 < 500.
        lastClickTime.longValue = now
    }

    // Holds the latest local function, so the clickable lambdas always reach the callbacks from
    // the current composition.
    val clickAction by rememberUpdatedState(::handleClickAction)

    Box(modifier = Modifier.size(size)) {
        Box(
            modifier = Modifier
                .size(size)
                .clip(CircleShape)
                .clickable { clickAction() }
                .background(color ?: colorResource(AvatarStylesHelper.config().colors.avatarBackground))
        ) {
            // True also when data itself is null, so a missing avatar shows the profile icon.
            if (data?.head == null && data?.jersey == null) {
                Image(
                    painter = painterResource(R.drawable.ic_profile),
                    contentDescription = "Profile icon",
                    modifier = Modifier.size(size),
                    alignment = Alignment.Center,
                    contentScale = ContentScale.FillBounds
                )
            } else {
                // A head without a jersey is scaled by 1.15 and moved down; a head whose resource
                // is null draws nothing.
                data?.head?.resource?.also { headRes ->
                    var headModifier = Modifier.size(size).scale(if (data?.jersey == null) 1.15f else 1.0f)
                    data?.head?.bgColor?.also { headModifier = headModifier.background(it) }
                    imageContainer(
                        modifier = headModifier.offset(y = if (data?.jersey == null) headOffset else 0.dp),
                        image = headRes,
                        contentDescription = "headResource"
                    )
                }

                // Drawn after the head, so the jersey covers the lower part of it.
                data?.jersey?.resource?.also { jerseyRes ->
                    var jerseyModifier = Modifier.size(size).align(Alignment.BottomCenter)
                    data?.jersey?.bgColor?.also { jerseyModifier = jerseyModifier.background(it) }
                    imageContainer(
                        modifier = jerseyModifier.offset(y = jerseyOffset),
                        image = jerseyRes,
                        contentDescription = "jerseyResource"
                    )
                }
            }
        }

        // The action badge appears only when onItemClick is set, and its taps go through the same
        // throttled clickAction.
        if (onItemClick != null) {
            val painter = painterResource(R.drawable.ic_action_badge)
            val tint = ColorFilter.tint(colorResource(AvatarStylesHelper.config().colors.contentPrimary))
            Image(
                painter = painter,
                contentDescription = null,
                modifier = Modifier
                    .offset(2.dp, -(2.dp))
                    .wrapContentSize(Alignment.TopEnd, unbounded = true)
                    .align(Alignment.TopEnd)
                    .clip(CircleShape)
                    .size(24.dp)
                    .background(colorResource(AvatarStylesHelper.config().colors.surfaceBrandSelected))
                    .border(
                        1.dp,
                        backColor ?: colorResource(AvatarStylesHelper.config().colors.avatarBorderColor),
                        CircleShape
                    )
                    .clickable { clickAction() },
                contentScale = ContentScale.FillHeight,
                colorFilter = tint
            )
        }

        // Drawn last, so the corner badge sits above the other layers.
        showBadgeAvatarIcon(size = borderWidth, data = data)
    }
}

@Composable
private fun BoxScope.showBadgeAvatarIcon(size: Dp, data: AvatarImage?) {
    // The offset lambda reads this value during layout; it is set from the badge size on each
    // composition where a badge exists.
    var badgeOffset by remember { mutableIntStateOf(0) }

    data?.badge?.also { badge ->
        badgeOffset = (size.value / 8).roundToInt()
        badge.resource?.also { res ->
            imageContainer(
                modifier = Modifier
                    .offset { IntOffset(-badgeOffset, badgeOffset) }
                    .wrapContentSize(unbounded = true)
                    .size(size)
                    .align(Alignment.BottomStart)
                    .clip(CircleShape),
                image = res,
                contentDescription = ""
            )
        }
    }
}

/**
 * Shows an AvatarSource. A URL is loaded with Coil, a drawable resource is painted directly, and
 * any other variant shows nothing.
 */
@Composable
fun imageContainer(
    modifier: Modifier = Modifier,
    image: AvatarSource,
    contentDescription: String = "",
    contentScale: ContentScale = ContentScale.FillBounds,
    alignment: Alignment = Alignment.Center,
    fallbackRes: Int? = R.drawable.ic_profile,
    requestBuilder: (ImageRequest.Builder, String) -> ImageRequest.Builder = { builder, _ -> builder },
) {
    // Holds the last drawable that loaded successfully, so it can act as the placeholder for the
    // next URL.
    var drawable: Drawable? by remember { mutableStateOf<Drawable?>(null) }

    when (image) {
        is AvatarSource.ByUrl -> {
            // The last loaded image stays as placeholder while a new request loads
            val context = LocalContext.current
            // Keyed on the URL, so a new builder is made only when the URL changes, and it
            // captures the drawable from the previous URL as its placeholder.
            val request = remember(image.url) {
                ImageRequest.Builder(context).data(image.url).placeholder(drawable)
                .applyEnabledUrl(image.url)
                .listener(object : ImageRequest.Listener {
                override fun onSuccess(request: ImageRequest, result: SuccessResult) {
                    // Writing this state triggers recomposition, but the builder is not rebuilt
                    // because the URL key has not changed.
                    drawable = result.drawable
                }
            })
            }

            // The error and fallback images are set on the remembered builder on every
            // composition. The requestBuilder hook receives the builder and the URL, and by
            // default returns the builder unchanged.
            AsyncImage(
                model = requestBuilder(
                    if (fallbackRes != null) request.error(fallbackRes).fallback(fallbackRes) else request,
                    image.url
                ).build(),
                contentDescription = contentDescription,
                modifier = modifier,
                alignment = alignment,
                contentScale = contentScale
            )
        }
        is AvatarSource.ByDrawable -> {
            Image(
                painter = painterResource(image.res),
                contentDescription = contentDescription,
                modifier = modifier,
                alignment = alignment,
                contentScale = contentScale
            )
        }
        else -> {}
    }
}

@Composable
fun userAvatarImageSelection(modifier: Modifier = Modifier, image: AvatarItem, isSelected: Boolean, onSelection: (AvatarItem) -> Unit) {
    // When selected, a 2 dp border is added and the content is inset by 4 dp, so the border stays
    // outside the background.
    val colorModifier = if(!isSelected) modifier else modifier.border(
        width = 2.dp,
        color = colorResource(AvatarStylesHelper.config().colors.contentSelected),
        shape = CircleShape
    ).padding(4.dp)

    Box(
        modifier = colorModifier
            .clip(CircleShape)
            .clickable { onSelection(image) }
            .background(image.bgColor ?: colorResource(AvatarStylesHelper.config().colors.avatarBackground))
    ) {
        // Receives the caller's modifier rather than colorModifier, so the border and padding are
        // not applied a second time to the image.
        image.resource?.also { imageContainer(modifier = modifier, image = it) }
    }
}
