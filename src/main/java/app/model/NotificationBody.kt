/*
 * Carries a notification's headline, link, image and message, and builds a copy of the headline
 * styled bold across its full length.
 */
package app.model

import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan
import android.graphics.Typeface
import uj.Message

data class NotificationBody(
    val headline: String? = null,
    val url: String? = null,
    val img: String? = null,
    val message: Message? = null
) {
    /**
     * This is a getter, so each read builds a new SpannableString; a null headline yields empty
     * text.
     */
    val boldedHeadline: SpannableString
        get() {
            val spannable = SpannableString(headline.orEmpty())
            spannable.setSpan(
                StyleSpan(Typeface.BOLD),
                0,
                headline.orEmpty().length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            return spannable
        }
}
