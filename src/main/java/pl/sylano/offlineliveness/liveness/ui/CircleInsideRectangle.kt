/*
 * Draws a circular cutout: the area outside a circle centred in the view is filled with fillColor,
 * and the circle's edge is stroked in light gray. The color comes from the
 * FrameInfoView_primaryColor attribute and defaults to white. setPrimaryColor replaces it at
 * runtime and redraws.
 */
package pl.sylano.offlineliveness.liveness.ui

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import fortuna.vegas.android.R

class CircleInsideRectangle(context: Context?, attrs: AttributeSet?) : View(context, attrs) {

    private var fillColor: Int = 0

    private var fillPaint: Paint? = null

    private var ringPaint: Paint? = null

    private val ringPath: Path = Path()

    init {
        // Attributes are read before the paints are built, so fillPaint starts with the styled
        // color.
        setupAttributes(attrs)
        initPaints()
    }

    private fun initPaints() {
        fillPaint = Paint()
        fillPaint!!.color = fillColor
        ringPaint = Paint()
        ringPaint!!.color = Color.LTGRAY
        ringPaint!!.strokeWidth = 2f
        ringPaint!!.style = Paint.Style.STROKE
    }

    private fun setupAttributes(attrs: AttributeSet?) {
        val array: TypedArray = context.theme.obtainStyledAttributes(attrs, R.styleable.FrameInfoView, 0, 0)
        fillColor = array.getColor(R.styleable.FrameInfoView_primaryColor, Color.WHITE)
        array.recycle()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        ringPath.reset()
        // The radius is half the smaller side less 5%, so a 300 by 400 view gives 150 - 15 = 135.
        val (radius, strokeWidth) = if (measuredWidth < measuredHeight) {(measuredWidth / 2 - measuredWidth * 0.05).toFloat() to ((measuredHeight - measuredWidth) / 2)}
        else { (measuredHeight / 2 - measuredHeight * 0.05).toFloat() to ((measuredWidth - measuredHeight) / 2) }
        fillPaint!!.strokeWidth = strokeWidth.toFloat()
        ringPath.addCircle(measuredWidth / 2.0f, measuredHeight / 2.0f, radius, Path.Direction.CW)
        // INVERSE_EVEN_ODD makes fillPaint cover everything outside the circle.
        ringPath.fillType = Path.FillType.INVERSE_EVEN_ODD
        canvas.drawCircle((measuredWidth / 2).toFloat(), (measuredHeight / 2).toFloat(), radius,ringPaint!!)
        canvas.drawPath(ringPath, fillPaint!!)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        setMeasuredDimension(widthMeasureSpec, heightMeasureSpec)
    }

    fun setPrimaryColor(color: String?) {
        // Takes hex digits without the leading #, so "FF0000" becomes red. A null color gives
        // white, and Color.parseColor throws IllegalArgumentException on text it cannot parse.
        fillColor = color?.let { Color.parseColor("#$it" )} ?: Color.WHITE
        fillPaint!!.color = fillColor
        invalidate()
    }

    companion object {}
}
