/*
 * Adds swipe-to-delete to a RecyclerView through an ItemTouchHelper. It is built around an
 * anonymous SimpleCallback that allows only left swipes and no drag directions. A completed swipe
 * passes the holder's adapter position to the onSwiped lambda. While the swipe is in progress, the
 * callback paints a coloured strip behind the area the item uncovers. Once the swipe passes 64dp,
 * it also draws a delete icon at the right edge, and then it lets the base class move the item.
 */
package app.notifications

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.view.View
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import app.resources.SnackbarIcons
import app.resources.SwipeColors
import app.loginstate.dpToPxRounded

class SwipeDeleteCallback(
    context: Context,
    onSwiped: (Int) -> Unit
) : ItemTouchHelper(object : ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT) {
    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean {
        // Drag directions are 0, so user drags never reach this method.
        return true
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        // adapterPosition is RecyclerView.NO_POSITION (-1) when the holder no longer maps to an
        // adapter item, and that value is passed through unchanged.
        onSwiped.invoke(viewHolder.adapterPosition)
    }

    override fun onChildDraw(
        canvas: Canvas,
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        dX: Float,
        dY: Float,
        actionState: Int,
        isCurrentlyActive: Boolean
    ) {
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            val itemView: View = viewHolder.itemView
            // The row height is used below to centre the icon vertically.
            val height = itemView.bottom - itemView.top
            context?.let {
                // dX is 0 at rest and negative while the item is swiped left, so any movement
                // switches to the delete colour.
                val colorId = if (dX == 0f) SwipeColors.SWIPE_IDLE else SwipeColors.SWIPE_DELETE
                val paint = Paint().apply { color = it.getColor(colorId) }
                // The strip spans from right + dX to right; for example, with right = 1080 and dX
                // = -100, it covers 980 to 1080, exactly the revealed area.
                canvas.drawRect(
                    RectF(
                        itemView.right + dX,
                        itemView.top.toFloat(),
                        itemView.right.toFloat(),
                        itemView.bottom.toFloat()
                    ),
                    paint
                )
            }
            // The icon appears only once the item has moved left by more than 64dp, converted to
            // pixels.
            if (dX < dpToPxRounded(-64)) {
                val deleteIcon =
                    ResourcesCompat.getDrawable(context.resources, SnackbarIcons.DELETE, null)
                deleteIcon?.let {
                    val intrinsicWidth = it.intrinsicWidth
                    val intrinsicHeight = it.intrinsicHeight
                    val margin = dpToPxRounded(16)
                    // Centring example: with a 200px row and a 48px icon, the icon's top sits 76px
                    // below the item's top.
                    val top = itemView.top + (height - intrinsicHeight) / 2
                    val bottom = top + intrinsicHeight
                    val left = itemView.right - intrinsicWidth - margin
                    val right = itemView.right - margin
                    it.setBounds(left, top, right, bottom)
                    it.draw(canvas)
                }
            }
        }
        // The base class applies the dX/dY translation, so the item slides over the background
        // drawn above.
        super.onChildDraw(canvas, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
    }
})
