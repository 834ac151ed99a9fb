/*
 * Draws one green outline rectangle, 3 pixels wide, on top of whatever sits beneath this view.
 * setRect stores the rectangle and calls invalidate so that the next onDraw pass paints it; a null
 * rectangle leaves the view blank.
 */
package pl.sylano.documentscanner.custom_views

import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.util.AttributeSet
import android.view.View
import com.google.mlkit.vision.objects.DetectedObject

class GraphicOverlay @JvmOverloads constructor(context: Context, attributeSet: AttributeSet):
        View(context, attributeSet) {


    private val strokePaint = Paint().apply {
        color = Color.GREEN
        style = Paint.Style.STROKE
        strokeWidth = 3f
    }

    val clearPaint = Paint().apply {
        isAntiAlias = true
        xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
    }

    /**
     * The rectangle is in this view's own pixel coordinates, because onDraw draws it without
     * scaling; callers must map it from camera frame coordinates themselves.
     */
    private var rect : android.graphics.Rect? = null;

    private fun setObjectOverlay(detectedObject: DetectedObject?) {
        rect = detectedObject?.boundingBox
        invalidate()
    }

    override fun onDraw(canvas: android.graphics.Canvas) {
        super.onDraw(canvas)
        rect?.let { canvas.drawRect(it,strokePaint) }
    }

    fun setRect(rect: android.graphics.Rect?) {
        this.rect = rect
        invalidate()
    }

}
