package detection

import android.graphics.Rect

/**
 * Maps a box from the upright frame back onto the bitmap's own pixel grid, then pads and clamps it.
 */
class CropCalculator private constructor(
    private var left: Int,
    private var top: Int,
    private var right: Int,
    private var bottom: Int
) {

    /** Swaps the x and y axes (reflects along the main diagonal). */
    fun transpose() = apply {
        val l = left; val r = right
        left = top; right = bottom
        top = l; bottom = r
    }

    /** Reflects vertically: every y becomes -y. */
    fun mirrorX() = apply {
        val t = top
        top = -bottom
        bottom = -t
    }

    /** Reflects horizontally: every x becomes -x. */
    fun mirrorY() = apply {
        val l = left
        left = -right
        right = -l
    }

    fun translateX(dx: Int) = apply {
        left += dx
        right += dx
    }

    fun translateY(dy: Int) = apply {
        top += dy
        bottom += dy
    }

    /**
     * Grows the box by [paddingRatio] of its width and height on each side and keeps it inside a
     * [width] x [height] bitmap.
     */
    fun build(width: Int, height: Int, paddingRatio: Float): Crop {
        val padX = ((right - left) * paddingRatio).toInt()
        val padY = ((bottom - top) * paddingRatio).toInt()
        return Crop(
            (left - padX).coerceIn(0, width),
            (top - padY).coerceIn(0, height),
            (right + padX).coerceIn(0, width),
            (bottom + padY).coerceIn(0, height)
        )
    }

    data class Crop(val left: Int, val top: Int, val right: Int, val bottom: Int) {
        fun toRect() = Rect(left, top, right, bottom)
    }

    companion object {
        fun from(rect: Rect) = CropCalculator(rect.left, rect.top, rect.right, rect.bottom)
    }
}
