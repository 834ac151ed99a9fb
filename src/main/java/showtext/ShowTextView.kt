/*
 * A text view that sizes itself to the screen width with 16 dp padding on every side when it is
 * built. showText then both switches its visibility and sets its HTML text.
 */
package showtext

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.isVisible
import app.loginstate.dpToPxRounded
import app.loginstate.getScreenWidth
import fortuna.vegas.android.utils.setHtmlText

/**
 * A home widget that shows the widget's text, which may contain HTML markup. Without a text the
 * widget is hidden.
 */
class ShowTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    init {
        layoutParams = ViewGroup.LayoutParams(getScreenWidth(), ViewGroup.LayoutParams.WRAP_CONTENT)
        val padding = 16.dpToPxRounded()
        setPadding(padding, padding, padding, padding)
    }

    fun showText(text: String?) {
        isVisible = !text.isNullOrEmpty()
        // The text is set even when the view is hidden, with null turned into an empty string, so
        // a hidden widget never keeps an earlier text.
        setHtmlText(text.orEmpty())
    }
}
