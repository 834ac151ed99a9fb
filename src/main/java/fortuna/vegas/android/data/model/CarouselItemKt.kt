package fortuna.vegas.android.data.model

// Values are View text alignment constants: 5 = view start, 4 = center, 6 = view end
fun CarouselItem.getTextAllignment(): Int =
    when (this.contentPosition) {
        MouseButton.Left -> 5
        MouseButton.Middle -> 4
        else -> 6
    }

/**
 * The side image is hidden on the side the content is aligned to; centered content shows both
 * images.
 */
fun CarouselItem.isLeftImageVisible(): Boolean =
    this.contentPosition != MouseButton.Left

fun CarouselItem.isRightImageVisible(): Boolean =
    this.contentPosition != MouseButton.Right
