/*
 * Draws a splash indicator over an opaque background: a ring arc and a filled centre dot, sized
 * from the bounds in onBoundsChange. Three animators share one listener that chains them. restart
 * shrinks the dot, then the two-stage ring spin repeats until whenFinished flags a finish, after
 * which the dot grows back and the stored callback runs. The update listeners only write radius
 * and angle fields and invalidate, and draw reads those fields, so the figures have no size until
 * bounds are set.
 */
package app.splash

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.util.Log
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.core.content.ContextCompat
import app.loginstate.dpToPx
import app.navigation.ColorRes
import kotlin.math.min

class SplashDrawable(context: Context) : Drawable() {

    /**
     * Intrinsic width and height in pixels, and the upper limit on the square that the ring and
     * dot are fitted into.
     */
    private val size = context.dpToPx(160)
    private val shrinkDuration = 300L
    private val spinDuration = 800L
    private val ringPaint: Paint
    private val dotPaint: Paint
    private val backgroundPaint: Paint

    private var centerX: Float = 0f
    private var centerY: Float = 0f
    private var ringRadius = 0f
    /**
     * Stays 1 until bounds arrive; after that it ranges from 0 to strokeWidth, scaled by the
     * shrink or grow value.
     */
    private var dotRadius = 1f
    private var strokeWidth = 0f
    /**
     * Angles in degrees for drawArc; -90 puts the arc's start at the top, and a sweep of 360 draws
     * a closed ring.
     */
    private var sweepStart = -90f
    private var sweepAngle = 360f
    private val arcBounds = RectF()
    /**
     * Set by whenFinished while an animation runs; it turns the chain's next step into grow and
     * then the callback instead of another loop.
     */
    private var repeating = false
    private var endCallback: () -> Unit = {
        Log.d("SPLASH", "finished with default callback")
    }

    private val updateListener = ValueAnimator.AnimatorUpdateListener {
        updateDotRadius(it)
    }

    // Chains the animations: shrink, then spin in a loop; once a finish is requested, grow and run the callback.
    private val animatorListener = object : Animator.AnimatorListener {
        // Time of the previous spin end, or of the listener's creation before the first one.
        private var lastTime = System.currentTimeMillis()
        override fun onAnimationRepeat(animation: Animator) {
        }

        override fun onAnimationCancel(animation: Animator) {
        }

        // One listener serves all three animators, so the branch is chosen by identity. With
        // repeating false the order is shrink, spin, spin, and so on; with it true, shrink or spin
        // lead to grow and grow runs the callback.
        override fun onAnimationEnd(animation: Animator) {
            when (animation) {
                shrinkAnimator -> {
                    if (repeating) {
                        growAnimator.start()
                    } else {
                        spinSet.start()
                    }
                }
                growAnimator -> {
                    if (repeating) {
                        endCallback.invoke()
                    } else {
                        shrinkAnimator.start()
                    }
                }
                spinSet -> {
                    if (repeating) {
                        growAnimator.start()
                    } else {
                        val now = System.currentTimeMillis()
                        // The spin restarts only if at least 100 ms passed since the previous spin
                        // end; otherwise the chain stops here, though lastTime is still updated.
                        if (now - lastTime >= 100) {
                            spinSet.start()
                        }
                        lastTime = now
                    }
                }
            }
        }

        override fun onAnimationStart(animation: Animator) {
        }

    }

    private fun updateDotRadius(animation: ValueAnimator) {
        dotRadius = strokeWidth * (animation.animatedValue as Float)
        invalidateSelf()
    }

    private val shrinkAnimator: ValueAnimator = ValueAnimator.ofFloat(1f, 0f).setDuration(shrinkDuration).apply {
        interpolator = AccelerateDecelerateInterpolator()
        addUpdateListener(updateListener)
        addListener(animatorListener)
    }

    private val growAnimator: ValueAnimator = ValueAnimator.ofFloat(0f, 1f).setDuration(shrinkDuration).apply {
        interpolator = AccelerateDecelerateInterpolator()
        addUpdateListener(updateListener)
        addListener(animatorListener)
    }

    private val spinSet: AnimatorSet = AnimatorSet().apply {
        val sweepStartAnim = ValueAnimator.ofFloat(0f, 360f).setDuration(spinDuration).apply {
            interpolator = AccelerateDecelerateInterpolator()
            addUpdateListener {
                updateSweepFrame(this)
            }
        }
        val sweepAngleAnim = ValueAnimator.ofFloat(0f, 360f).setDuration(spinDuration).apply {
            interpolator = AccelerateDecelerateInterpolator()
            addUpdateListener {
                updateSpinFrame(this)
            }
        }
        // sweepStartAnim empties the ring and then sweepAngleAnim refills it; only the set's end
        // reaches animatorListener.
        playSequentially(sweepStartAnim, sweepAngleAnim)
        addListener(animatorListener)
    }

    init {
        ringPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.BLACK
            style = Paint.Style.STROKE
            strokeJoin = Paint.Join.MITER
            strokeCap = Paint.Cap.BUTT
        }
        dotPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.WHITE
            style = Paint.Style.FILL
        }
        backgroundPaint = Paint().apply {
            color = ContextCompat.getColor(context, ColorRes.splashBackground)
            style = Paint.Style.FILL
        }
    }

    private fun updateSweepFrame(animation: ValueAnimator) {
        val animVal = (animation.animatedValue as Float)
        // The start moves clockwise as the sweep shrinks by the same amount, so the arc's end
        // stays at the top: at 180 the arc starts at 90 and sweeps 180, and at 360 it sweeps 0.
        sweepStart = animVal - 90
        sweepAngle = 360 - animVal
        invalidateSelf()
    }

    private fun updateSpinFrame(animation: ValueAnimator) {
        // With the start held at the top, the sweep grows from 0 to 360 and redraws the ring
        // clockwise.
        sweepStart = -90f
        sweepAngle = (animation.animatedValue as Float)
        invalidateSelf()
    }

    override fun draw(canvas: Canvas) {
        // Background first, then dot, then arc, so the arc paints over the dot where they overlap.
        canvas.drawRect(bounds, backgroundPaint)
        canvas.drawCircle(centerX, centerY, dotRadius, dotPaint)
        canvas.drawArc(arcBounds, sweepStart, sweepAngle, false, ringPaint)
    }

    override fun setAlpha(alpha: Int) {
        ringPaint.alpha = alpha
        dotPaint.alpha = alpha
        backgroundPaint.alpha = alpha
        invalidateSelf()
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {}

    override fun getOpacity(): Int = PixelFormat.OPAQUE

    override fun getIntrinsicWidth(): Int = size

    override fun getIntrinsicHeight(): Int = size

    /**
     * If nothing is running, the callback is called at once and the flag cleared; otherwise it is
     * stored and runs when the grow animator ends.
     */
    fun whenFinished(callback: () -> Unit) {
        endCallback = callback
        when {
            shrinkAnimator.isRunning || growAnimator.isRunning || spinSet.isRunning -> {
                repeating = true
            }
            else -> {
                repeating = false
                endCallback.invoke()
            }
        }
    }

    fun cancelAll() {
        // The listener is detached while the animators are ended so their end events don't start
        // the next step, then reattached so a later restart chains as usual.
        shrinkAnimator.removeListener(animatorListener)
        growAnimator.removeListener(animatorListener)
        spinSet.removeListener(animatorListener)
        shrinkAnimator.end()
        growAnimator.end()
        spinSet.end()
        shrinkAnimator.addListener(animatorListener)
        growAnimator.addListener(animatorListener)
        spinSet.addListener(animatorListener)
        repeating = false
    }

    fun restart() {
        cancelAll()
        shrinkAnimator.start()
    }

    override fun onBoundsChange(newBounds: Rect) {
        super.onBoundsChange(newBounds)
        // Example: bounds (0, 0, 400, 600) with size at least 400 give dimen 400, a stroke of 100
        // and a ring radius of 150, so the stroke spans 100 to 200 from the centre.
        val width = newBounds.left + newBounds.right
        val height = newBounds.top + newBounds.bottom
        val boundsMin = min(width, height)
        val dimen = min(boundsMin, size)
        strokeWidth = 0.25f * dimen
        ringRadius = 0.5f * dimen * 0.75f
        ringPaint.strokeWidth = strokeWidth
        centerX = newBounds.centerX().toFloat()
        centerY = newBounds.centerY().toFloat()
        arcBounds.set(
            centerX - ringRadius,
            centerY - ringRadius,
            centerX + ringRadius,
            centerY + ringRadius
        )
        // Resets the ring to a full circle and the dot to its full radius, so a still frame shows
        // the whole figure.
        sweepStart = -90f
        sweepAngle = 360f
        dotRadius = strokeWidth
    }
}
