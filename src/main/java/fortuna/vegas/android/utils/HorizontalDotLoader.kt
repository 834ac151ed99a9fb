/*
 * Custom view that draws a row of dots and highlights one at a time, moving the highlight left to
 * right and wrapping around. Count, sizes and timing come from styled attributes and are scaled by
 * display density once at construction. Attaching the view to a window starts an endlessly
 * repeating animation. Each frame of that animation invalidates the view while it is visible, and
 * each repeat advances currentIndex. onDraw then paints the dot at currentIndex larger in the
 * active color and the others smaller in gray.
 */
package fortuna.vegas.android.utils

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.Transformation
import androidx.core.content.ContextCompat
import app.navigation.ColorRes
import app.navigation.StyleableAttrs

class HorizontalDotLoader @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : View(context, attrs, defStyle) {

    private val activeColor = ContextCompat.getColor(context, ColorRes.dotActive)
    private val paint = Paint()
    private val duration: Long
    private val dotCount: Int
    private var currentIndex = 0
    private var dotSize: Int
    private var inactiveRadius: Int
    private var activeRadius: Int
    private var lastCanvas: Canvas? = null

    init {
        // Unset attributes fall back to 200 ms per step, 3 dots, a dot cell of 14 and radii of 3
        // and 5, all before density scaling.
        context.obtainStyledAttributes(attrs, StyleableAttrs.sizeAttrs, defStyle, 0).let {
            duration = it.getInt(StyleableAttrs.duration, 200).toLong()
            dotCount = it.getInt(StyleableAttrs.dotCount, 3)
            dotSize = it.getInt(StyleableAttrs.dotSize, 14)
            inactiveRadius= it.getInt(StyleableAttrs.inactiveRadius, 3)
            activeRadius = it.getInt(StyleableAttrs.activeRadius, 5)
            it.recycle()
        }
        applyDensity()
    }

    /**
     * Scaling truncates toward zero; at density 2.75 the default cell of 14 becomes 38 px and the
     * active radius of 5 becomes 13 px.
     */
    private fun applyDensity() {
        resources.displayMetrics.density.let { density ->
            dotSize = (dotSize * density).toInt()
            inactiveRadius = (inactiveRadius * density).toInt()
            activeRadius = (activeRadius * density).toInt()
            paint.color = activeColor
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        startLoop()
    }

    private fun startLoop() {
        DotAnimation().also {
            it.duration = duration
            // A repeat count of -1 is Animation.INFINITE, so the animation keeps cycling every
            // duration milliseconds until the view stops it.
            it.repeatCount = -1
            it.interpolator = LinearInterpolator()
            it.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) = Unit
                override fun onAnimationEnd(animation: Animation) = Unit
                override fun onAnimationRepeat(animation: Animation) {
                    // With 3 dots the highlight goes 0, 1, 2, 0.
                    currentIndex++
                    if (currentIndex >= dotCount) currentIndex = 0
                }
            })
            startAnimation(it)
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        lastCanvas = canvas
        if (visibility == VISIBLE) drawDots(canvas, paint)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Both measure specs are ignored; at density 2 with the defaults this gives 28 * 3 = 84 px
        // wide and 10 * 2 = 20 px tall.
        val desiredWidth = dotSize * dotCount
        val desiredHeight = activeRadius * 2
        setMeasuredDimension(desiredWidth, desiredHeight)
    }

    private fun drawDots(canvas: Canvas, paint: Paint) {
        repeat(dotCount) { pos ->
            paint.color = when (pos) {
                currentIndex -> activeColor
                else -> Color.GRAY
            }
            val radius = when (pos) {
                currentIndex -> activeRadius
                else -> inactiveRadius
            }
            // Each dot is centred in its own cell; with a 28 px cell, dot 1 sits at x = 14 + 28 =
            // 42. The y centre is activeRadius, so the largest dot just fits the measured height.
            val cx = dotSize / 2 + pos * dotSize
            canvas.drawCircle(cx.toFloat(), activeRadius.toFloat(), radius.toFloat(), paint)
        }
    }

    fun setVisible(visible: Boolean) {
        visibility = if (visible) VISIBLE else GONE
        lastCanvas?.let(::draw)
    }

    private inner class DotAnimation : Animation() {
        override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
            super.applyTransformation(interpolatedTime, t)
            // While the view is not visible, frames stop invalidating but repeats still advance
            // currentIndex.
            if (visibility == VISIBLE) invalidate()
        }
    }
}
