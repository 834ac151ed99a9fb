/*
 * Marketing notification whose fields all default to null, so any missing Gson key is allowed. The
 * getters turn null text into empty strings and pass it through reformatDateStrings.
 */
package app.messages

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StyleSpan
import notifications2.reformatDateStrings
import com.google.gson.annotations.SerializedName
import app.model.NotificationUrls
import uj.Message

data class MarketingNotificationMessage(
    val message: String? = null,
    val headline: String? = null,
    @SerializedName("URL") val urls: NotificationUrls? = null,
    @SerializedName("categoryID") val categoryId: String? = null,
    @SerializedName("img") val imageUrl: String? = null,
) : Message {
    val cleanMessage: String
        get() = message.orEmpty().reformatDateStrings()

    val headlineSpannable: SpannableString
        get() {
            val text = headline.orEmpty().reformatDateStrings()
            return SpannableString(text).apply {
                // The whole headline is bolded. An empty headline gives a zero-length span from 0
                // to 0.
                setSpan(StyleSpan(Typeface.BOLD), 0, text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
}
