/*
 * Draws a horizontal bar that ends in a right-pointing arrowhead near the view's centre. It is
 * drawn first in gray as a track, then again in the progress color up to the current value, and
 * then a circle and a mask around it are drawn. setPercentage animates the value through
 * setProgress into updateProgress. updateProgress splits the value between bar length and
 * arrowhead size, stores both in fields that onDraw reads, and invalidates. setCorrectMoveColor
 * switches the progress color between the two styled colors.
 */
package pl.sylano.offlineliveness.liveness.ui

import android.animation.ValueAnimator
import android.content.Context
import android.content.res.TypedArray
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import fortuna.vegas.android.R
import kotlin.math.min

class ArrowProgressBar(context: Context?, attrs: AttributeSet?) : View(context, attrs) {

    /**
     * Last value applied by updateProgress. setProgress animates from it and ignores a target
     * equal to it.
     */
    private var progress: Int = 0
    private var backgroundBarColor: Int
    /**
     * Side of the full arrowhead. It stays 0 until onMeasure sets it to a fifth of the square
     * side, because measuredWidth is still 0 during init.
     */
    private var arrowSize: Int
    private var progressBarColor: Int
    private var correctPathColor: Int = 0
    private var wrongPathColor: Int = 0
    private var pathColor: Int = 0
    private var pathPaint: Paint? = null
    private var circlePaint: Paint? = null
    private val ratio: Double = 0.65
    private val arrowPath: Path = Path()
    private val arrowPaint: Paint
    private val progressPaint: Paint

    /**
     * Both are pixel sizes set by updateProgress and read by onDraw. They are not recomputed when
     * the view is resized, only on the next progress update.
     */
    private var progressBarLength: Int = 0
    private var progressArrowSize: Int = 0

    init {
        setupAttributes(attrs)
        backgroundBarColor = 0xFFCCCCCC.toInt()
        arrowSize = measuredWidth / 5
        progressBarColor = Color.GREEN
        pathPaint = Paint()
        pathPaint!!.color = pathColor
        circlePaint = Paint()
        circlePaint!!.color = Color.TRANSPARENT
        circlePaint!!.strokeWidth = 2f
        circlePaint!!.style = Paint.Style.STROKE
        arrowPaint = Paint().apply {
            style = Paint.Style.FILL_AND_STROKE
            isAntiAlias = true
            color = backgroundBarColor
        }
        progressPaint = Paint().apply {
            style = Paint.Style.FILL_AND_STROKE
            isAntiAlias = true
            color = progressBarColor
            strokeCap = Paint.Cap.ROUND
        }
    }

    private fun setupAttributes(attrs: AttributeSet?) {
        val array: TypedArray = context.theme.obtainStyledAttributes(attrs, R.styleable.ArrowProgressBar, 0, 0)
        correctPathColor = array.getColor(R.styleable.ArrowProgressBar_movePathColor, Color.GREEN)
        wrongPathColor = array.getColor(R.styleable.ArrowProgressBar_incorrectPathColor, Color.RED)
        array.recycle()
    }

    /**
     * Half of the smaller side less 5% of it, so a 200 px side gives 100 - 10 = 90.
     */
    private fun getRadius(): Float = (if (measuredWidth < measuredHeight) measuredWidth / 2 - measuredWidth * 0.05 else measuredHeight / 2 - measuredHeight * 0.05).toFloat()

    /**
     * Half the difference of the sides, which is 0 once onMeasure has made the view square.
     */
    private fun getStrokeWidth(): Float = if (measuredWidth < measuredHeight) ((measuredHeight - measuredWidth) / 2).toFloat() else ((measuredWidth - measuredHeight) / 2).toFloat()

    /**
     * Equals 0.15 times the value, the full bar length, so a width of 200 gives 30.
     */
    private fun Double.barAndArrowOffSet(): Double = this * ratio - this * 0.5

    private fun setColor(correctMode: Boolean) {
        when (correctMode) {
            true -> {
                progressBarColor = correctPathColor
            }
            false -> {
                progressBarColor = wrongPathColor
            }
        }
        // There is no invalidate here, so the new color appears only on the next redraw.
        progressPaint.color = progressBarColor
    }

    private fun setProgress(progress: Int) {
        if (this.progress == progress) return
        // Runs for 75 ms from the last applied value to the target and passes each intermediate
        // integer to updateProgress.
        val animator = ValueAnimator.ofInt(this.progress, progress)
        animator.duration = 75
        animator.addUpdateListener { updateProgress(it.animatedValue as Int) }
        animator.start()
    }

    private fun updateProgress(value: Int) {
        Math.min(value, 100)
        // Bar and arrowhead form one track of length arrowA. A value below the bar's share fills
        // the bar proportionally, and the rest grows the arrowhead. For width 200, arrowSize is
        // 40, barA 30 and arrowA 70, so the shares truncate to 42 and 57. A value of 21 gives a 15
        // px bar. A value of 70 gives a full 30 px bar and a 19 px arrowhead, since (70-42)/57 is
        // 49%.
        val arrowA = arrowSize + measuredWidth.toDouble().barAndArrowOffSet()
        val barA = measuredWidth.toDouble().barAndArrowOffSet()
        val barB = measuredWidth.toDouble().barAndArrowOffSet()
        val barAMaxValueInPercent = (barA / arrowA) * 100
        val progressPercentage = (arrowSize / arrowA) * 100
        val computedValues = value.computeArrowAndProgressBar(barAMaxValueInPercent.toInt(), progressPercentage.toInt())
        val barAProgress = computedValues.first
        val barBProgress = computedValues.second
        progress = value
        progressBarLength = ((barAProgress / 100f) * barA).toInt()
        progressArrowSize = ((barBProgress / 100f) * arrowSize).toInt()
        invalidate()
    }

    /**
     * Returns the bar percent and the arrowhead percent. Truncated shares can push the arrowhead
     * above 100, so min caps it, as for value 100 with shares 42 and 57.
     */
    private fun Int.computeArrowAndProgressBar(barAMaxValueInPercent: Int, percentageValueB: Int): Pair<Int, Int> = if (this < barAMaxValueInPercent) {
        ((this / barAMaxValueInPercent.toDouble()) * 100).toInt() to 0
    } else {
        (100 to min(100, ((this.toDouble() - barAMaxValueInPercent.toDouble()) / percentageValueB * 100).toInt()))
    }

    /**
     * Equals 0.425 times the width, the left edge of both bars, so a width of 200 gives 85.
     */
    private fun getArrowOffsetA(): Double = (measuredWidth * 0.5).let { half -> half - (measuredWidth * 0.65 - half) * 0.5 }

    override fun onDraw(canvas: Canvas) {
        canvas.drawColor(Color.TRANSPARENT)

        // The gray track is drawn first, so the progress bar and arrowhead painted next cover the
        // filled part.
        drawLeftBarAndArrow(canvas, arrowPaint, arrowSize)

        drawRightBarAndArrow(canvas, progressPaint, progressBarLength, progressArrowSize)  /* ARROW PROGRESS */

        arrowPath.reset()
        val (radius, stroke) = getRadius() to getStrokeWidth()
        pathPaint!!.strokeWidth = stroke
        // With INVERSE_EVEN_ODD the path covers everything outside the circle, so pathPaint fills
        // only the area around it.
        arrowPath.addCircle(measuredWidth / 2.0f, measuredHeight / 2.0f, radius, Path.Direction.CW)
        arrowPath.fillType = Path.FillType.INVERSE_EVEN_ODD

        drawCircleWithRadius(canvas, radius)
        canvas.drawPath(arrowPath, pathPaint!!)
    }

    private fun drawLeftBarAndArrow(canvas: Canvas, leftArrowPaint: Paint, arrowSize: Int) {
        // The track spans 0.16 of the width from the left edge and h/40 above and below the centre
        // line. For a 200 px square it runs from x 85 to 117 and from y 95 to 105.
        drawBar(canvas, 0.5.let { parentBarFactor -> Rect(getArrowOffsetA().toInt(), (measuredHeight * parentBarFactor).toInt() - measuredHeight / 40, getArrowOffsetA().toInt() + (measuredWidth * 0.16).toInt(), (measuredHeight * parentBarFactor).toInt() + measuredHeight / 40) }, leftArrowPaint)
        drawLeftArrowPath(canvas, leftArrowPaint, arrowSize)
    }

    private fun drawRightBarAndArrow(canvas: Canvas, leftArrowPaint: Paint, barLength: Int, arrowSize: Int) {
        // The progress bar has the track's height but is barLength wide. At its 0.15w maximum it
        // ends exactly at the arrowhead base, at 85 + 30 = 115.
        drawBar(canvas, 0.5.let { parentBarFactor -> Rect(getArrowOffsetA().toInt(), (measuredHeight * parentBarFactor).toInt() - measuredHeight / 40, barLength + getArrowOffsetA().toInt(), (measuredHeight * parentBarFactor).toInt() + measuredHeight / 40) }, leftArrowPaint)
        drawRightArrowPath(canvas, leftArrowPaint, arrowSize)
    }

    private fun drawCircleWithRadius(canvas: Canvas, radius: Float) = canvas.drawCircle((measuredWidth / 2).toFloat(), (measuredHeight / 2).toFloat(), radius, circlePaint!!)
    
    private fun drawLeftArrowPath(canvas: Canvas, arrowPathPaint: Paint?, arrowSize: Int) {
        // The triangle's half-height is a third of arrowSize, rounded. Its base sits at 0.65w
        // minus the offset 0.5w - 0.425w, so 130 - 15 = 115 for width 200, and the tip lies one
        // half-height further right.
        val arrowPath1 = Math.rint((arrowSize / 3.0f).toDouble()).toFloat()
        val arrowOffset = (measuredWidth * 0.5 - getArrowOffsetA().toInt()).toInt().toFloat()
        val arrowPath = Path().apply {
            moveTo((measuredWidth * ratio).toFloat() - arrowOffset, measuredHeight / 2 - arrowPath1)
            lineTo((measuredWidth * ratio).toFloat() - arrowOffset, measuredHeight / 2 + arrowPath1)
            lineTo((measuredWidth * ratio + arrowPath1).toFloat() - arrowOffset, measuredHeight / 2.0f)
            lineTo((measuredWidth * ratio).toFloat() - arrowOffset, measuredHeight / 2 - arrowPath1)
            close()
        }
        canvas.drawPath(arrowPath, arrowPathPaint!!)
    }

    private fun drawRightArrowPath(canvas: Canvas, leftArrowPaint: Paint?, arrowSize: Int) {
        // Uses the same geometry as drawLeftArrowPath, so the progress arrowhead grows from the
        // same base over the gray one.
        val arrowPath1 = Math.rint((arrowSize / 3.0f).toDouble()).toFloat()
        val arrowOffset = (measuredWidth * 0.5 - getArrowOffsetA().toInt()).toInt().toFloat()
        val arrowPath = Path().apply {
            moveTo((measuredWidth * ratio).toFloat() - arrowOffset, measuredHeight / 2 - arrowPath1)
            lineTo((measuredWidth * ratio).toFloat() - arrowOffset, measuredHeight / 2 + arrowPath1)
            lineTo((measuredWidth * ratio + arrowPath1).toFloat() - arrowOffset, measuredHeight / 2.0f)
            lineTo((measuredWidth * ratio).toFloat() - arrowOffset, measuredHeight / 2 - arrowPath1)
            close()
        }
        canvas.drawPath(arrowPath, leftArrowPaint!!)
    }

    private fun drawBar(canvas: Canvas, barSizeFactor: Rect, paint: Paint) {
        canvas.drawRect(barSizeFactor, paint)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Forces a square of the smaller measured side and sets the full arrowhead to a fifth of
        // that side.
        val minValue = measuredWidth.coerceAtMost(measuredHeight)
        setMeasuredDimension(minValue, minValue)
        arrowSize = minValue / 5
    }

    fun setCorrectMoveColor(isValid: Boolean) {
        if (isValid) {
            setColor(true)
        } else {
            setColor(false)
        }
    }

    fun setPercentage(i: Int) = setProgress(i)

    companion object {}

}
