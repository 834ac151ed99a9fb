/*
 * Draws a document-shaped crop frame that is recomputed from the view's measured size on every
 * draw. Outside the frame it paints maskPaint using an inverse-filled path, then clips the canvas
 * to that outside region. Other code can read the frame's position as fractions of the view size
 * or as a pixel Rect.
 */
package pl.sylano.identtwebviewsdk.ui.activities.custom_view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

class DocumentCropArea(
    context: Context,
    attrs: AttributeSet?,
) : View(context, attrs) {

    private val cropPath  = Path()
    private val cropRect  = RectF()

    private val aspectRatio = 1.5714285714f

    private var borderPaint: Paint? = null
    private var maskPaint: Paint? = null

    init {
        initPaints()
    }

    private fun initPaints() {
        borderPaint = Paint().apply {
            color = Color.TRANSPARENT
            strokeWidth = 10f
        }

        maskPaint = Paint().apply {
            color = Color.TRANSPARENT
            strokeWidth = 10f
        }
    }

    /**
     * Fractions of the view size, read from the rect set by the last onDraw; with left 100 in a
     * 1000-wide view this is 0.1.
     */
    val startBiasPercent: Float
        get() = cropRect.left / measuredWidth

    val topBiasPercent: Float
        get() = cropRect.top / measuredHeight

    val rect: Rect get() {
        var rect = Rect()
        // roundOut widens to the enclosing integers, so a top of 371.43 becomes 371.
        cropRect.roundOut(rect)
        return rect
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        cropPath.reset()

        // Portrait or square case: the width is 80% of the view, the height is the width times
        // aspectRatio, and the rect is centred; a 1000x2000 view gives 800x1257 at left 100, top
        // 371.
        if (measuredWidth <= measuredHeight) {

            val numerator = 0.8f

            val cropWidth = measuredWidth * numerator
            val cropHeight = cropWidth * aspectRatio

            val top = (measuredHeight - cropHeight) / 2
            val left = (measuredWidth - cropWidth) / 2

            cropRect.set(
                left,
                top,
                left + cropWidth,
                top + cropHeight
            )
        } else {

            // Landscape case: full height, width is half of height divided by aspectRatio, left is
            // a quarter of height; a 2000x1000 view gives left 250 and width 318.
            val actualWidthFun = { measuredHeight * (1 / aspectRatio) }

            val numerator = 0.5f

            val cropHeight = measuredHeight.toFloat()
            val cropWidth = actualWidthFun.invoke() * numerator

            val top = 0
            val left = measuredHeight / 4f

            cropRect.set(
                left,
                top.toFloat(),
                (left + cropWidth),
                (top + cropHeight),
            )
        }

        cropPath.addRect(cropRect, Path.Direction.CW)
        // The inverse fill makes the path cover everything outside cropRect rather than inside it.
        cropPath.fillType = Path.FillType.INVERSE_EVEN_ODD

        maskPaint?.let {
            canvas.drawPath(
                cropPath,
                it,
            )
        }

        canvas.clipPath(cropPath)
        canvas.drawColor(Color.TRANSPARENT)
    }
}
