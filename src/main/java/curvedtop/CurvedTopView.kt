/*
 * Draws a filled shape in the primary colour: a flat top edge, straight sides down to half height,
 * and a quadratic curve between them that dips to the bottom edge at the centre. The path is
 * rebuilt only when the size changes, and onDraw just fills it.
 */
package curvedtop

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import app.loginstate.dpToPxRounded
import app.loginstate.getScreenWidth
import app.navigation.ColorRes

/**
 * The coloured top of the home list: a full-width band whose lower edge curves down towards the
 * middle.
 */
class CurvedTopView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        // The colour is resolved once, at construction.
        color = ContextCompat.getColor(context, ColorRes.primary)
    }
    private val path = Path()

    init {
        // The default size is screen width by 32 dp rounded to pixels; params given when the view
        // is added replace these.
        layoutParams = ViewGroup.LayoutParams(getScreenWidth(), 32.dpToPxRounded())
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // The band fills the upper half; the curve reaches the bottom edge at the centre.
        val edge = h / 2f
        // The path is cleared first so the old outline from a previous size is not kept.
        path.reset()
        path.moveTo(0f, 0f)
        path.lineTo(w.toFloat(), 0f)
        path.lineTo(w.toFloat(), edge)
        // A quadratic curve reaches only halfway to its control point, so the control point sits
        // at 2h − edge. With h = 100 and edge = 50 the control y is 150, and the curve's midpoint
        // lands at y = 100, the bottom edge.
        path.quadTo(w / 2f, 2f * h - edge, 0f, edge)
        path.close()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawPath(path, paint)
    }
}
