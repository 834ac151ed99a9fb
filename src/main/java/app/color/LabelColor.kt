/*
 * Resolves a label colour to an ARGB int when it is drawn, from either an app resource or server
 * text.
 */
package app.color

import android.content.Context
import android.graphics.Color
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

/**
 * A label colour: a colour resource of the app, or a colour string sent by the server such as
 * "#FF8800".
 */
sealed class LabelColor {

    /** The colour as an ARGB int. */
    abstract fun resolve(context: Context): Int

    data class TextSource(@ColorRes val color: Int) : LabelColor() {
        override fun resolve(context: Context): Int = ContextCompat.getColor(context, color)
    }

    /**
     * An unparsable string throws IllegalArgumentException, as Color.parseColor does.
     */
    data class Custom(val value: String) : LabelColor() {
        /**
         * "#FF8800" has no alpha digits, so it resolves to opaque 0xFFFF8800; eight hex digits put
         * alpha first.
         */
        override fun resolve(context: Context): Int = Color.parseColor(value)
    }
}
